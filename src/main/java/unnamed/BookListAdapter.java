/*
 * Binds BookInfo items to list rows and colours every occurrence of a search keyword in the name,
 * both categories and the description. setKeyword stores the keyword and forces a rebind. convert
 * first fills all text fields through the holder, then overwrites four of them with highlighted
 * text from highlight.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrerel.reader.R;
import com.belrerel.reader.books.bean.BookInfo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookListAdapter extends CommonAdapter<BookInfo>{

    /**
     * Fully opaque ARGB colour: the "FF" prefix is the alpha byte.
     */
    private int highlightColor = Color.parseColor("#FF" + "FA4F42");
    private String keyword;

    public BookListAdapter(Context context, int layoutId, List<BookInfo> data) {
        super(context, layoutId, data);
    }

    /**
     * 高亮关键字
     */
    public static SpannableString highlight(int color, String text, String keyword) {
        // The keyword is quoted so regex characters in it match literally, and it must not be
        // null. Each match gets its own span: the text "abcab" with keyword "ab" colours ranges
        // 0–2 and 3–5, end exclusive.
        SpannableString s = new SpannableString(text);
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher m = p.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // Exclusive-exclusive flags keep the colour from spreading to text inserted at either
            // edge of the match.
            s.setSpan(new ForegroundColorSpan(color), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
    /**
     * @param keyword 关键字
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
        // Rebinding all rows makes convert run highlight again with the new keyword.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(CommonViewHolder holder, BookInfo bookInfo, int position) {
        SafeImageLoader.getInstance().load(context, bookInfo.getCover(), (ImageView) holder.findView(R.id.iv_book_cover));
        // Status 1 shows the completed label; any other value shows the ongoing label.
        holder.setText(R.id.tv_name, bookInfo.getName())
                .setText(R.id.tv_state, bookInfo.getStatus() == 1 ? "完结" : "连载")
                .setText(R.id.tv_book_first_category, bookInfo.getFirstCategory())
                .setText(R.id.tv_book_second_category, bookInfo.getSecondCategory())
                .setText(R.id.tv_book_count, bookInfo.getBookCount())
                .setText(R.id.tv_book_desc, bookInfo.getDesc());
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        TextView tvFirstCategory = (TextView) holder.findView(R.id.tv_book_first_category);
        TextView tvSecondCategory = (TextView) holder.findView(R.id.tv_book_second_category);
        TextView tvBookDesc = (TextView) holder.findView(R.id.tv_book_desc);
        // These calls replace the plain text just set above for the same views, so only the state
        // and book count stay unhighlighted.
        tvName.setText(highlight(highlightColor, bookInfo.getName(), keyword));
        tvFirstCategory.setText(highlight(highlightColor, bookInfo.getFirstCategory(), keyword));
        tvSecondCategory.setText(highlight(highlightColor, bookInfo.getSecondCategory(), keyword));
        tvBookDesc.setText(highlight(highlightColor, bookInfo.getDesc(), keyword));
    }
}
