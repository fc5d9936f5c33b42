/*
 * Carries one API reply: a payload of the caller's type T plus integer status fields; only data
 * can be read back here.
 */
package unnamed;

/**
 * code and state default to 0 and 2 until set. total has no setter here.
 */
public class BookApiResponse<T> {

    private int code = 0;
    private int state = 2;
    private T data;
    private int total = 0;

    public void setCode(int code) {
        this.code = code;
    }

    public void setState(int state) {
        this.state = state;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
