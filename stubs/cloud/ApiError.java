// Stands in for the cloud API's error answers: a failure carrying the envelope code and message the client reads.
package cloud;

/** Thrown by a handler (or the signature / token checks) to answer {"code":code,"msg":msg,"data":null}. */
public class ApiError extends RuntimeException {
    public final int code;
    /** HTTP status sent with the envelope; the real API answers 200 for business errors. */
    public final int httpStatus;

    public ApiError(int code, String msg) {
        this(code, msg, 200);
    }

    public ApiError(int code, String msg, int httpStatus) {
        super(msg);
        this.code = code;
        this.httpStatus = httpStatus;
    }
}
