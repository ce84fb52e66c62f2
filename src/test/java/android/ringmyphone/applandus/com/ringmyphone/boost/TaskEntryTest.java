/*
 * Checks TaskEntry's two comparators on three entries built by entry. SizeComparator orders memory
 * 900, 300, 100 from largest down, and AlphabetComparator orders Clock, Game, Mail by name.
 */
package android.ringmyphone.applandus.com.ringmyphone.boost;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TaskEntryTest {

    private TaskEntry entry(String name, long memory) {
        TaskEntry taskEntry = new TaskEntry(name, false);
        taskEntry.setMemoryInUse(memory);
        return taskEntry;
    }

    @Test
    public void sizeComparatorPutsLargestFirstAndAlphabetComparatorOrdersByName() {
        TaskEntry mail = entry("Mail", 300), game = entry("Game", 900), clock = entry("Clock", 100);
        // Arrays.asList is fixed-size but still sortable in place, which is all Collections.sort
        // needs.
        List<TaskEntry> entries = Arrays.asList(mail, game, clock);

        Collections.sort(entries, new TaskEntry.SizeComparator());
        assertEquals(Arrays.asList(game, mail, clock), entries);

        Collections.sort(entries, new TaskEntry.AlphabetComparator());
        assertEquals(Arrays.asList(clock, game, mail), entries);
    }
}
