/*
 * Checks that every view binding inflates under the app theme and exposes its views, and that
 * resource ids the code uses as raw numbers still have those values.
 */
package calmetix.lagremove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import calmetix.lagremove.databinding.*;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void everyBindingInflatesItsLayoutAndFindsItsViews() {
        // The theme wrapper lets theme attributes used by the layouts resolve during inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_LagRemove));
        assertNotNull(FragmentMainBinding.inflate(inflater).viewpager);
        assertNotNull(FragmentPingerBinding.inflate(inflater).startStopBtn);
        assertNotNull(FragmentSpeedBinding.inflate(inflater).gaugeView);
        assertNotNull(FragmentSettingsBinding.inflate(inflater).toolbar);
        assertNotNull(FragmentOnboard1Binding.inflate(inflater).onboardTitle);
        assertNotNull(FragmentOnboard2Binding.inflate(inflater).onboardTitle);
        assertNotNull(FragmentOnboard3Binding.inflate(inflater).chkOnboardConsent);
        assertNotNull(FragmentAdvancedBinding.inflate(inflater).toggleRealtime);
        assertNotNull(FragmentAppsBinding.inflate(inflater).recycler);
    }

    @Test
    public void literalIdsInTheCodeKeepTheirValues() {
        // These ids are pinned because code uses them as literal numbers. If the resources were
        // renumbered, those literals would point at other resources.
        assertEquals(2131361844, R.id.action_apps_to_main);
        assertEquals(2132017543, R.string.purchase_result);
        // The gauge attribute array must keep 33 entries with these attributes at indexes 0, 25
        // and 32. The loop also requires strictly ascending ids, the order styleable arrays keep.
        assertEquals(33, R.styleable.ATTRIBUTE_IDS.length);
        assertEquals(R.attr.gaugeMajorTickCount, R.styleable.ATTRIBUTE_IDS[0]);
        assertEquals(R.attr.gaugeMinorTicksPerMajor, R.styleable.ATTRIBUTE_IDS[25]);
        assertEquals(R.attr.gaugeValueTextSize, R.styleable.ATTRIBUTE_IDS[32]);
        for (int i = 1; i < 33; i++) {
            assertTrue(R.styleable.ATTRIBUTE_IDS[i - 1] < R.styleable.ATTRIBUTE_IDS[i]);
        }
    }
}
