/*
 * Builds the app's Switch with no attributes and checks that each performClick flips the checked
 * state and hands the new state to the OnCheckedChangeListener. Setting the state it already has
 * adds no call.
 */
package com.dalvinix.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchTest {

    @Test
    public void tapTogglesAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Null attribute set, as when the view is made in code.
        Switch aSwitch = new Switch(activity, null);
        final List<Boolean> changes = new ArrayList<Boolean>();
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changes.add(isChecked);
            }
        });

        aSwitch.performClick();
        // The switch starts unchecked, so the first click checks it.
        assertTrue(aSwitch.isChecked());
        aSwitch.performClick();
        assertFalse(aSwitch.isChecked());
        // Setting the state it already has tells nobody.
        aSwitch.setChecked(false);

        // Only the two clicks were reported.
        assertEquals(2, changes.size());
        assertTrue(changes.get(0));
        assertFalse(changes.get(1));
    }
}
