/*
 * Package-private holder for one page's index, title, page count and text lines.
 */
package unnamed;

import java.util.List;

/**
 * 文件名：PageData
 * 功    能：书籍数据类
 */
public class PageData {
    int index;
    String title;
    int pageCount;
    List<String> lines;
}
