/*
 * Holds one ranking row as strings (user id, rank, score, level, show and nick) plus a list of
 * extra parameters.
 */
package org.wellavan.lib;

import java.util.ArrayList;
import java.util.List;

public class WellaVanNetPkEntry {
    public String mUserId = null;
    public String mRank = null;
    public String mScore = null;
    public String mLevel = null;
    public String mShow = null;
    public String mNick = null;
    public List<String> mParams = new ArrayList<String>();

    public WellaVanNetPkEntry(String pUserId, String pRank, String pScore, String pLevel, String pShow, String pNick, List<String> pParams) {
        mUserId = pUserId;
        mScore = pScore;
        mLevel = pLevel;
        mRank = pRank;
        mShow = pShow;
        mNick = pNick;
        // Elements are copied into the entry's own list, so later changes to the caller's list
        // don't show here; null leaves it empty.
        if (pParams != null) {
            for (int i = 0; i < pParams.size(); i++) {
                mParams.add(pParams.get(i));
            }
        }
    }
}
