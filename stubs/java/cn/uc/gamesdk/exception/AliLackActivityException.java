// Stand-in for UC's game SDK (closed outside code): only the members hc3 calls; see README.
package cn.uc.gamesdk.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
