/*
 * Stand-in for the ad platform client's response envelope (an ad service, not rebuilt here).
 */
package unnamed;

public class ApiResponse<T> {
    private final T data;

    public ApiResponse(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
