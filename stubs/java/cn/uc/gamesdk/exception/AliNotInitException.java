// Stand-in for UC's game SDK (closed outside code): only the members hc3 calls; see README.
package cn.uc.gamesdk.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
