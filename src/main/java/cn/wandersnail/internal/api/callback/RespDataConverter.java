package cn.wandersnail.internal.api.callback;

/**
 * Turns the raw JSON of a reply's data into T and answers the callback with it.
 */
public abstract class RespDataConverter<T> {
    private final RespDataCallback<T> callback;

    public RespDataConverter(RespDataCallback<T> callback) {
        this.callback = callback;
    }

    public abstract T convert(String json);

    public RespDataCallback<T> getCallback() {
        return callback;
    }
}
