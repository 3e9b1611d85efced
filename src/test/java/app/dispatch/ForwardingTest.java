/*
 * Robolectric tests for small forwarding classes: each one should call exactly one target method
 * with the arguments it was built with. assertCall checks this through the shared Calls.last
 * record, and the other tests check visible side effects. Those effects are finishing activities,
 * dismissed popups, sort order, preference values written for fetch outcomes, side sheet state,
 * and the objects that factories build.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.applovin.exoplayer2.a.b_2;
import com.applovin.exoplayer2.a.n0_2;
import com.applovin.exoplayer2.a.o0_2;
import com.applovin.exoplayer2.a.p0_2;
import com.applovin.exoplayer2.a.q0_2;
import com.applovin.exoplayer2.a.r0_2;
import com.applovin.exoplayer2.a.t0_2;
import com.applovin.exoplayer2.a.t_2;
import com.applovin.exoplayer2.a.u0_2;
import com.applovin.exoplayer2.a.v0;
import com.applovin.exoplayer2.a.v_2;
import com.applovin.exoplayer2.a.w_2;
import com.applovin.exoplayer2.a.x0_2;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.my.target.*;
import com.my.target.common.MyTargetActivity;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.tracker.campaign.CampaignService;
import com.my.tracker.obfuscated.m_2;
import com.sdk.billinglibrary.BillingActivity;
import com.yandex.div.view.tabs.BaseIndicatorTabLayout;
import com.yandex.mobile.ads.common.AdImpressionData;
import com.yandex.mobile.ads.common.BidderTokenLoadListener;
import com.yandex.mobile.ads.impl.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.injection.*;
import config.ConfigFetchException;
import lf.DefaultComponent;
import lf.DefaultComponentFactory;
import qe.ContainerView;
import qe.PreviewView;
import sdk.Calls;
import xf.ViewConfig;

/**
 * Robolectric supplies Android framework classes on the JVM, so activities, views, popups and
 * SharedPreferences can be created without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardingTest {
    /**
     * The one application context, reused as an argument so that identity checks on recorded
     * arguments and on built views line up.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Calls.last is cleared first, so a call that records nothing leaves null and fails, instead
     * of passing on an earlier record. The expected list is the method label followed by the
     * receiver and the arguments in order, compared element by element with equals.
     */
    private static void assertCall(Runnable call, Object... expected) {
        Calls.last = null;
        call.run();
        assertEquals(Arrays.asList(expected), Calls.last);
    }

    @Test
    public void runnablesCallWhatTheirKindSelects() {
        qh1 qh = new qh1();
        BidderTokenLoadListener token = new BidderTokenLoadListener() { };
        NativePromoBanner banner = new NativePromoBanner();
        // BannerTokenRunnable has no kind argument; its two constructors alone select between the
        // two targets.
        assertCall(new BannerTokenRunnable(qh, context, token), "qh1.a", qh, context, token);
        assertCall(new BannerTokenRunnable("id", banner, context), "v5_2.a", "id", banner, context);
        g2_2 g2 = new g2_2();
        y4_2 y4 = new y4_2();
        CampaignService campaign = new CampaignService();
        Runnable then = () -> { };
        // The same class routes kind 0 and kind 1 to unrelated receivers; the arguments must come
        // through in the order they were passed to the constructor.
        assertCall(new CampaignRunnable(g2, y4, context, 0), "g2_2.e", g2, y4, context);
        assertCall(new CampaignRunnable(campaign, "c", then, 1), "CampaignService.a", campaign, "c", then);
        x8_2 x8 = new x8_2();
        wb_2.a_2 wb = new wb_2.a_2();
        hu h = new hu();
        cm c = new cm();
        assertCall(new ContextRunnable(x8, "s", context, 0), "x8_2.c", x8, "s", context);
        assertCall(new ContextRunnable(wb, h, c, 1), "wb_2.a_2.a", wb, h, c);
        w1_2 w1 = new w1_2();
        Exception error = new Exception();
        assertCall(new ExceptionRunnable(w1, context, 0), "w1_2.a", w1, context);
        // wb is reused from the ContextRunnable case; a different kind on a different class
        // reaches a different method of the same receiver.
        assertCall(new ExceptionRunnable(wb, error, 1), "wb_2.a_2.h", wb, error);
        d9_2 d9 = new d9_2();
        com.yandex.mobile.ads.rewarded.a_2 rewarded = new com.yandex.mobile.ads.rewarded.a_2();
        AdImpressionData impression = new AdImpressionData();
        assertCall(new ImpressionRunnable(d9, "s", 0), "d9_2.b", d9, "s");
        assertCall(new ImpressionRunnable(rewarded, impression, 1), "rewarded.a_2.c", rewarded, impression);
        o2_2 o2 = new o2_2();
        m_2 m = new m_2();
        m_2.b_2 mb = new m_2.b_2();
        List<Object> list = Collections.emptyList();
        assertCall(new ListRunnable(o2, y4, context, 0), "o2_2.e", o2, y4, context);
        assertCall(new ListRunnable(m, mb, list, 1), "m_2.o", m, mb, list);
        l_2 l = new l_2();
        o_2 o = new o_2();
        sc1.a_2 sc = new sc1.a_2();
        assertCall(new LoaderRunnable(l, o, "s", 0), "l_2.a", l, o, "s");
        assertCall(new LoaderRunnable(sc, h, c, 1), "sc1.a_2.j", sc, h, c);
        d5_2.d_2 d5 = new d5_2.d_2();
        s5_2 s5 = new s5_2();
        ProgressBar bar = new ProgressBar(context);
        com.yandex.mobile.ads.exo.drm.e_2 drm = new com.yandex.mobile.ads.exo.drm.e_2();
        com.yandex.mobile.ads.exo.drm.e_2.a_2 drmCallback = new com.yandex.mobile.ads.exo.drm.e_2.a_2();
        t2_2 t2 = new t2_2();
        x2_2 x2 = new x2_2();
        vk0 vk = new vk0();
        vk0.b_2 vkb = new vk0.b_2();
        // SwitchRunnable covers kinds 0 to 5, and each kind targets a different receiver type.
        assertCall(new SwitchRunnable(d5, "s", 0), "d5_2.d_2.a", d5, "s");
        assertCall(new SwitchRunnable(s5, bar, 1), "s5_2.a", s5, bar);
        assertCall(new SwitchRunnable(m, list, 2), "m_2.x", m, list);
        assertCall(new SwitchRunnable(drmCallback, drm, 3), "e_2.a_2.d", drmCallback, drm);
        assertCall(new SwitchRunnable(t2, x2, 4), "t2_2.b", t2, x2);
        assertCall(new SwitchRunnable(vk, vkb, 5), "vk0.a", vk, vkb);
        v7_2 v7 = new v7_2();
        bh.a_2 block = new bh.a_2();
        // TaskRunnable's targets take no arguments, so each expected list holds only the label and
        // the receiver.
        assertCall(new TaskRunnable(v7, 0), "v7_2.b", v7);
        assertCall(new TaskRunnable(m, 1), "m_2.v", m);
        assertCall(new TaskRunnable(block, 2), "bh.a_2.invoke", block);
        assertCall(new TaskRunnable(rewarded, 3), "rewarded.a_2.h", rewarded);
    }

    @Test
    public void callbacksForwardToTheirTarget() {
        // setup drives the activity through create, start and resume, so finishing acts on a live
        // activity.
        MyTargetActivity activity = Robolectric.buildActivity(MyTargetActivity.class).setup().get();
        // Nothing is recorded in Calls here; the only observable effect is that the activity is
        // finishing.
        new ActivityCallback(activity).a();
        assertTrue(activity.isFinishing());
        d6_2 d6 = new d6_2();
        View view = new View(context);
        assertCall(() -> new ActivityCallback(d6).a(true), "d6_2.a", d6, true);
        assertCall(() -> new PopupClickListener(d6, 0).onClick(view), "d6_2.c", d6, view);
        PopupWindow popup = new PopupWindow(new View(context), 10, 10);
        // The popup must be showing first, otherwise the isShowing check after the click would
        // pass without the listener doing anything.
        popup.showAtLocation(new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get()), 0, 0, 0);
        new PopupClickListener(popup, 1).onClick(view);
        assertFalse(popup.isShowing());
        b4_2 b4 = new b4_2();
        assertCall(() -> new ForwardingListener(b4).a(context), "b4_2.a", b4, context);
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        // A flag change forwarded to the billing activity ends with that activity finishing.
        new ForwardingListener(billing).onFlagChanged(true);
        assertTrue(billing.isFinishing());
        s_2 s = new s_2();
        assertCall(() -> new FragmentClickListener(s, 0).onClick(view), "s_2.a", s, view);
        k_2 k = new k_2();
        i8_2.a_2 i8a = new i8_2.a_2();
        cl cl = new cl();
        i8_2 i8 = new i8_2();
        s5_2 s5 = new s5_2();
        assertCall(() -> new PairCallback(s5, k).d(), "s5_2.b", s5, k);
        // The expected label and receiver differ in name, so the label and the argument order are
        // checked separately.
        assertCall(() -> new PairCallback(i8a, cl).invoke(i8), "km.g0", i8a, cl, i8);
        r0_2View group = new r0_2View(context);
        assertCall(() -> new ViewGroupCallback(group).a(), "r0_2.a", group);
    }

    /**
     * A local subclass used to obtain an instance through its Context constructor.
     */
    private static final class r0_2View extends com.my.target.r0_2 {
        r0_2View(Context context) {
            super(context);
        }
    }

    @Test
    public void comparatorOrdersScanResultsAndNames() {
        ScanResult weak = new ScanResult();
        weak.level = -80;
        ScanResult strong = new ScanResult();
        strong.level = -40;
        List<ScanResult> results = Arrays.asList(weak, strong);
        // The stronger signal must sort first: -40 comes before -80.
        Collections.sort(results, WifiScanComparator.SCAN_RESULT_ORDER);
        assertSame(strong, results.get(0));
        List<model.NamedItem> names = Arrays.asList(new model.NamedItem("A"), new model.NamedItem("b"));
        // With kind 1, "b" sorts before "A". Ascending order under either case rule would put "A"
        // first, so this checks a reversed name order.
        Collections.sort(names, new WifiScanComparator(1));
        assertEquals("b", names.get(0).name);
    }

    @Test
    public void lambdaClassesInvokeTheirCallback() {
        b_2.a_2 callback = new b_2.a_2();
        b_2 target = new b_2();
        com.applovin.exoplayer2.c.e_2 e = new com.applovin.exoplayer2.c.e_2();
        // n0_2 serves both callbacks, chosen by kind, and also exposes an a entry point, checked
        // below.
        assertCall(() -> new n0_2(callback, e, 0).invoke(target), "a_2.G", callback, e, target);
        wo0.b_2 wo = new wo0.b_2();
        i8_2.a_2 i8a = new i8_2.a_2();
        i8_2 i8 = new i8_2();
        assertCall(() -> new n0_2(i8a, wo, 1).invoke(i8), "km.K", i8a, wo, i8);
        dx0 dx = new dx0();
        dx0.b_2 dxb = new dx0.b_2();
        rz rz = new rz();
        assertCall(() -> new n0_2(dx, dxb, 0).a(rz), "dx0.e", dx, dxb, rz);
        com.applovin.exoplayer2.an.a_2 an = new com.applovin.exoplayer2.an.a_2();
        assertCall(() -> new o0_2(callback, an).invoke(target), "a_2.u", callback, an, target);
        com.applovin.exoplayer2.v_2 v = new com.applovin.exoplayer2.v_2();
        com.applovin.exoplayer2.c.h_2 ch = new com.applovin.exoplayer2.c.h_2();
        assertCall(() -> new p0_2(callback, v, ch).invoke(target), "a_2.l", callback, v, ch, target);
        assertCall(() -> new q0_2(callback).invoke(target), "a_2.p", callback, target);
        o8_2 o8 = new o8_2();
        r8_2 r8 = new r8_2();
        assertCall(() -> new q0_2(o8).a(r8, "s"), "o8_2.a", o8, r8, "s");
        g6_2 g6 = new g6_2();
        assertCall(() -> new q0_2(g6).a(), "g6_2.b", g6);
        assertCall(() -> new r0_2(callback).invoke(target), "a_2.m", callback, target);
        BaseIndicatorTabLayout tabs = new BaseIndicatorTabLayout();
        assertCall(() -> new r0_2(tabs).b(), "BaseIndicatorTabLayout.f", tabs);
        com.applovin.exoplayer2.h.m_2 hm = new com.applovin.exoplayer2.h.m_2();
        assertCall(() -> new t0_2(callback, hm).invoke(target), "a_2.h0", callback, hm, target);
        // The int 4 is passed through as an argument and appears in the record between the
        // callback and the target.
        assertCall(() -> new t_2(callback, 4).invoke(target), "a_2.Z", callback, 4, target);
        com.applovin.exoplayer2.h.ad_2 ad = new com.applovin.exoplayer2.h.ad_2();
        com.applovin.exoplayer2.j.h_2 jh = new com.applovin.exoplayer2.j.h_2();
        assertCall(() -> new u0_2(callback, ad, jh).invoke(target), "a_2.N", callback, ad, jh, target);
        assertCall(() -> new v0(callback).invoke(target), "a_2.P", callback, target);
        assertCall(() -> new v_2(callback, e).invoke(target), "a_2.j0", callback, e, target);
        com.applovin.exoplayer2.ac_2 ac = new com.applovin.exoplayer2.ac_2();
        assertCall(() -> new w_2(callback, ac, 0).invoke(target), "a_2.V", callback, ac, target);
        assertCall(() -> new w_2(callback, "s", 1).invoke(target), "a_2.c", callback, "s", target);
        com.applovin.exoplayer2.l.m_2 flags = new com.applovin.exoplayer2.l.m_2();
        // x0_2.d is a shared static instance that both forwards invoke and supplies exactly one
        // extractor.
        assertCall(() -> x0_2.d.invoke(target, flags), "a_2.i0", target, flags);
        assertEquals(1, x0_2.d.createExtractors().length);
    }

    @Test
    public void fetchOutcomeIsRecordedInTheMetadata() {
        SharedPreferences prefs = context.getSharedPreferences("fetch", Context.MODE_PRIVATE);
        com.google.firebase.remoteconfig.internal.a_2 handler = new com.google.firebase.remoteconfig.internal.a_2(
                new com.google.firebase.remoteconfig.internal.b_2(prefs));
        Date date = new Date(1234L);
        com.google.android.gms.tasks.Task<Object> ok = Tasks.forResult(null);
        // On success the continuation returns the very task it was given.
        assertSame(ok, new v_2(handler, date).then(ok));
        assertEquals(-1, prefs.getInt("last_fetch_status", 0));
        assertEquals(1234L, prefs.getLong("last_fetch_time_in_millis", 0));
        new v_2(handler, date).then(Tasks.forException(new ConfigFetchException(new Exception())));
        assertEquals(2, prefs.getInt("last_fetch_status", 0));
        new v_2(handler, date).then(Tasks.forException(new IllegalStateException()));
        assertEquals(1, prefs.getInt("last_fetch_status", 0));
        new v_2(handler, date).then(Tasks.forCanceled());
        assertEquals(1, prefs.getInt("last_fetch_status", 0));
    }

    @Test
    public void accessibilityCommandSetsTheSideSheetState() {
        SideSheetBehavior<View> behavior = new SideSheetBehavior<>();
        // perform reports that it handled the action and moves the behavior to the hidden state; a
        // null arguments bundle is accepted.
        assertTrue(new t_2(behavior, SideSheetBehavior.STATE_HIDDEN).perform(new View(context), null));
        assertEquals(SideSheetBehavior.STATE_HIDDEN, behavior.getState());
    }

    @Test
    public void factoriesBuildFromWhatTheirProvidersGiveAtEachCall() {
        ViewConfig config = new ViewConfig();
        ViewDependencies dependencies = new ViewDependencies();
        // The providers are lambdas read when get runs, and assertSame shows that the exact
        // instances reach the built object.
        ViewCreator creator = (ViewCreator) new ComponentFactory(() -> context, () -> config, () -> dependencies).get();
        assertSame(context, creator.context);
        assertSame(config, creator.config);
        assertSame(dependencies, creator.dependencies);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        td.Service service = new td.Service() { };
        AsyncService async = (AsyncService) new ServiceFactory(() -> service, () -> executor).get();
        assertSame(service, async.service);
        assertSame(executor, async.executor);
        // Shuts the executor down so its thread does not outlive the test.
        executor.shutdown();
        // Two get calls return distinct objects, so this factory builds a new instance each time
        // instead of caching one.
        assertNotSame(SimpleComponentFactory.InstanceHolder.INSTANCE.get(), SimpleComponentFactory.InstanceHolder.INSTANCE.get());
        assertTrue(DefaultComponentFactory.InstanceHolder.INSTANCE.get() instanceof DefaultComponent);
        // Both views must be built with the creator's context, as checked by getContext below.
        View container = new ContainerViewFactory(creator).createView();
        View preview = new PreviewViewFactory(creator).createView();
        assertTrue(container instanceof ContainerView && preview instanceof PreviewView);
        assertSame(context, container.getContext());
        assertSame(context, preview.getContext());
        // Only shows that cancel runs without throwing; nothing is asserted afterwards.
        NoOpCancelSignal.INSTANCE.cancel();
    }
}
