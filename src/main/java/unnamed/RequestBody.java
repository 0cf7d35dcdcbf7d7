package unnamed;

public final class RequestBody {
    final MediaType contentType;
    final byte[] content;

    private RequestBody(MediaType contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    /** A null content is sent as an empty body. */
    public static RequestBody create(MediaType contentType, byte[] content) {
        return new RequestBody(contentType, content == null ? new byte[0] : content);
    }
}
