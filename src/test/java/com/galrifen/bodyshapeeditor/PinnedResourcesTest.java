/*
 * A single Robolectric test loads the real application class and reads each hard-coded id as a
 * string, colour, drawable or layout.
 */
package com.galrifen.bodyshapeeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numeric ids that the code uses keep their values and resolve to working resources. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {
    @Test
    public void pinnedIdsResolve() {
        Context c = RuntimeEnvironment.getApplication();
        // The running application must be Utils.Application.
        assertEquals(com.galrifen.bodyshapeeditor.Utils.Application.class, c.getClass());
        assertEquals(0x7F0D0088, R.layout.dialog_save_share);
        assertEquals(0x7F12002F, R.string.app_name);
        // This id is checked both against R.string.app_name and by the text it loads.
        assertEquals("Body Shape Editor", c.getString(0x7F12002F));
        assertFalse(c.getString(0x7F12002A).isEmpty());
        assertNotNull(c.getString(0x7F12001B));
        // getColor and getDrawable throw Resources.NotFoundException for an unknown id, so these
        // loops fail even without an assertion.
        for (int color : new int[] {0x7F060021, 0x7F060022, 0x7F0603DB, 0x7F0603EC}) {
            c.getColor(color);
        }
        for (int id : new int[] {0x7F0800B3, 0x7F0800DA, 0x7F0800DD, 0x7F0800DE, 0x7F0800E1, 0x7F0800E4,
                0x7F0800E5, 0x7F0800E6, 0x7F0800E8, 0x7F0800E9, 0x7F0800EC, 0x7F0800EE, 0x7F0800F2, 0x7F0F0000}) {
            assertNotNull(c.getDrawable(id));
        }
        assertNotNull(c.getResources().getLayout(0x7F0D0088));
    }
}
