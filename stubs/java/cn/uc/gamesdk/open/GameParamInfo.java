// Stand-in for UC's game SDK (closed outside code): only the members hc3 calls; see README.
package cn.uc.gamesdk.open;

public class GameParamInfo {

    private int mGameId;
    private UCOrientation mOrientation;

    public void setGameId(int gameId) {
        mGameId = gameId;
    }

    public int getGameId() {
        return mGameId;
    }

    public void setOrientation(UCOrientation orientation) {
        mOrientation = orientation;
    }

    public UCOrientation getOrientation() {
        return mOrientation;
    }
}
