/*
 * Keeps three in-memory lists of ranking entries, for user, top and arena ranks, behind a shared
 * instance that is created lazily. Each add method wraps its arguments in a new entry and appends
 * it. The getters hand out the live lists, and resetAllList empties all three.
 */
package org.wellavan.lib;

import java.util.ArrayList;
import java.util.List;

public class WellaVanNetPkEntryManager {

    private static WellaVanNetPkEntryManager mJNetPkEntryManager = null;
    private List<WellaVanNetPkEntry> mJNetPkEntryUserList = null;
    private List<WellaVanNetPkEntry> mJNetPkEntryTopList = null;
    private List<WellaVanNetPkEntry> mJNetPkEntryArenaList = null;

    public WellaVanNetPkEntryManager() {
        mJNetPkEntryUserList = new ArrayList<WellaVanNetPkEntry>();
        mJNetPkEntryTopList = new ArrayList<WellaVanNetPkEntry>();
        mJNetPkEntryArenaList = new ArrayList<WellaVanNetPkEntry>();
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards; the public
     * constructor can still make separate managers.
     */
    public static WellaVanNetPkEntryManager getInstance() {
        if (mJNetPkEntryManager == null) {
            mJNetPkEntryManager = new WellaVanNetPkEntryManager();
        }
        return mJNetPkEntryManager;
    }

    /**
     * Appends without checking for duplicates, so adding the same user twice keeps two entries, in
     * insertion order.
     */
    public void addUserRank(String pUserId, String pRank, String pScore, String pLevel, String pShow, String pNick, List<String> pParams) {
        mJNetPkEntryUserList.add(new WellaVanNetPkEntry(pUserId, pRank, pScore, pLevel, pShow, pNick, pParams));
    }

    public void addTopRank(String pUserId, String pRank, String pScore, String pLevel, String pShow, String pNick, List<String> pParams) {
        mJNetPkEntryTopList.add(new WellaVanNetPkEntry(pUserId, pRank, pScore, pLevel, pShow, pNick, pParams));
    }

    public void addArenaRank(String pUserId, String pRank, String pScore, String pLevel, String pShow, String pNick, List<String> pParams) {
        mJNetPkEntryArenaList.add(new WellaVanNetPkEntry(pUserId, pRank, pScore, pLevel, pShow, pNick, pParams));
    }

    /**
     * Returns the stored list itself, so a caller's edits change the manager's data, and later
     * adds show up in it.
     */
    public List<WellaVanNetPkEntry> getUserRankList() {
        return mJNetPkEntryUserList;
    }

    public List<WellaVanNetPkEntry> getTopRankList() {
        return mJNetPkEntryTopList;
    }

    public List<WellaVanNetPkEntry> getArenaRankList() {
        return mJNetPkEntryArenaList;
    }

    /**
     * Release all the entry data.
     */
    public void resetAllList() {
        // Clears in place, so lists already handed out by the getters become empty too.
        if (mJNetPkEntryUserList != null) {
            mJNetPkEntryUserList.clear();
        }
        if (mJNetPkEntryTopList != null) {
            mJNetPkEntryTopList.clear();
        }
        if (mJNetPkEntryArenaList != null) {
            mJNetPkEntryArenaList.clear();
        }
    }
}
