/*
 * Data for one tab: its title, an index, and a selected flag that TabAdapter sets and reads when
 * drawing.
 */
package unnamed;

public class TabItem {
  private String title;
  private int index;
  private boolean selected;

  public String getTitle() {
    return title;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }
}
