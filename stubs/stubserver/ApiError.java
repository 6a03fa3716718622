/*
 * Backend stand-in (stubserver): an answer other than success. Thrown by a route handler, it becomes
 * the envelope {"code":code,"msg":msg,"data":data} (data left out when null).
 */
package stubserver;

public class ApiError extends RuntimeException {
    public final int code;
    public final Object data;

    public ApiError(int code, String msg) {
        this(code, msg, null);
    }

    public ApiError(int code, String msg, Object data) {
        super(msg);
        this.code = code;
        this.data = data;
    }
}
