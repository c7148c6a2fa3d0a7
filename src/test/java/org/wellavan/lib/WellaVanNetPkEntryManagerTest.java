/*
 * Plain JUnit tests of the rank manager, needing no Android host. They check that getInstance()
 * returns one object, that the user, top and arena lists each keep their own entries in the order
 * added, and that resetAllList() empties them. They also check that an entry's params survive when
 * the caller later clears the list it passed in.
 */
package org.wellavan.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class WellaVanNetPkEntryManagerTest {

    /**
     * Joins six fields with colons, so an expected string reads userId:rank:score:level:show:nick.
     */
    private static List<String> users(List<WellaVanNetPkEntry> list) {
        List<String> ids = new ArrayList<String>();
        for (WellaVanNetPkEntry entry : list) {
            ids.add(entry.mUserId + ":" + entry.mRank + ":" + entry.mScore + ":" + entry.mLevel
                    + ":" + entry.mShow + ":" + entry.mNick);
        }
        return ids;
    }

    @Test
    public void keepsEachListInOrderUntilReset() {
        assertSame(WellaVanNetPkEntryManager.getInstance(), WellaVanNetPkEntryManager.getInstance());
        // A fresh manager rather than the shared instance, so entries added elsewhere cannot
        // appear here.
        WellaVanNetPkEntryManager manager = new WellaVanNetPkEntryManager();
        manager.addUserRank("u1", "1", "90", "5", "s", "甲", null);
        manager.addTopRank("t1", "1", "99", "9", "s", "乙", null);
        manager.addTopRank("t2", "2", "80", "8", "s", "丙", null);
        manager.addArenaRank("a1", "3", "70", "7", "s", "丁", null);
        // This reference is taken before the reset and checked after it.
        List<WellaVanNetPkEntry> held = manager.getTopRankList();

        assertEquals(Arrays.asList("u1:1:90:5:s:甲"), users(manager.getUserRankList()));
        assertEquals(Arrays.asList("t1:1:99:9:s:乙", "t2:2:80:8:s:丙"), users(held));
        assertEquals(Arrays.asList("a1:3:70:7:s:丁"), users(manager.getArenaRankList()));
        manager.resetAllList();
        // The list fetched earlier is now empty, so resetAllList() must clear the same list
        // objects that the getters return.
        assertTrue(held.isEmpty());
        assertTrue(manager.getUserRankList().isEmpty());
        assertTrue(manager.getArenaRankList().isEmpty());
    }

    @Test
    public void entryKeepsItsOwnCopyOfParams() {
        WellaVanNetPkEntryManager manager = new WellaVanNetPkEntryManager();
        List<String> params = new ArrayList<String>(Arrays.asList("p1", "p2"));
        manager.addUserRank("u1", "1", "90", "5", "s", "甲", params);
        // Clearing the caller's list after the add must leave the entry's params at p1, p2.
        params.clear();

        assertEquals(Arrays.asList("p1", "p2"), manager.getUserRankList().get(0).mParams);
    }
}
