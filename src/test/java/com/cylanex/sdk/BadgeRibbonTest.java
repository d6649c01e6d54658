/*
 * Exercises the badge-count store, the ribbon bar that BadgerManager attaches to an activity, its
 * banner mode, its popup list and its XML attributes, against the SDK database and VirtualServer.
 * Each test starts from SdkTestSupport.resetSdk. badgeAd writes badge-type advertisements straight
 * to the database the ribbon reads. Server deletions update the ribbon asynchronously, so
 * SdkTestSupport.waitFor polls for the result. The private fields listeners, blist and topMargin
 * are read through reflection.
 */
package com.cylanex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylanex.manager.db.DbInspector;
import com.cylanex.manager.services.VirtualServer;
import com.cylanex.manager.services.annotation.JAdv;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.services.annotation.badges;
import com.cylanex.manager.views.badger.BadgerList;
import com.cylanex.manager.views.badger.BadgerManager;
import com.cylanex.manager.views.badger.UpdatebarBar;
import com.cylanex.manager.views.badger.badgMannager;
import com.cylanex.manager.views.badger.updateBar;
import com.cylanex.manager.views.baners.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilderImpl;
import org.robolectric.res.AttributeResource;
import org.robolectric.res.ResName;

import java.util.List;

/** The badge ribbon of the SDK (issue 14 part 1). */
@RunWith(RobolectricTestRunner.class)
public class BadgeRibbonTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Clears database rows and server listeners left by earlier tests, so counts and listener
        // sizes start from zero.
        SdkTestSupport.resetSdk();
    }

    /**
     * watched is 0 for an unseen ad and 1 for a seen one, as the tests use it; the saved object is
     * returned so it can be passed to deleteAdvertise.
     */
    private JAdvertise badgeAd(long id, String title, int watched) {
        JAdvertise ad = new JAdvertise();
        ad.id = id;
        ad.adv_type = JAdvertise.MAIN_TYPE_BADGER;
        ad.is_whatched = watched;
        ad.adv_Info = new JAdv();
        ad.adv_Info.title = title;
        DbInspector.save(app, ad, true);
        return ad;
    }

    @Test
    public void badgeCountsAreKeptPerKindAndTheirSumGoesToTheLauncher() {
        // Counts are kept per kind: "a" set to 3, add -5 gives 0 rather than -2, add 4 gives 4;
        // "b" is set to 2.
        assertEquals(3, badgMannager.changeBadg(3, app, "a", badgMannager.Operation.set));
        assertEquals(0, badgMannager.changeBadg(-5, app, "a", badgMannager.Operation.add));
        assertEquals(4, badgMannager.changeBadg(4, app, "a", badgMannager.Operation.add));
        assertEquals(2, badgMannager.changeBadg(2, app, "b", badgMannager.Operation.set));
        // One row per kind, not one per change.
        assertEquals(2, DbInspector.select("select * from badges", null, badges.class, app).size());

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", last.getAction());
        // The broadcast carries the sum over kinds: 4 for "a" plus 2 for "b" makes 6.
        assertEquals(6, last.getIntExtra("badge_count", -1));
        assertEquals(app.getPackageName(), last.getStringExtra("badge_count_package_name"));
    }

    @Test
    public void theRibbonShowsTheUnseenBadgeAdsAndFollowsTheServer() throws Exception {
        // Two unseen ads share a title and one is seen, so the ribbon should show the title with
        // count 2.
        JAdvertise first = badgeAd(701, "Spring sale", 0);
        badgeAd(702, "Spring sale", 0);
        badgeAd(703, "Old news", 1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView content = new TextView(activity);
        activity.setContentView(content);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        // The manager places itself as the decor view's first child, wrapping what was there.
        new BadgerManager(activity).attachToActivity(activity, 1);
        assertTrue(decor.getChildAt(0) instanceof BadgerManager);
        UpdatebarBar bar = find(decor, UpdatebarBar.class);
        // The ribbon fills asynchronously, so visibility is polled, not asserted at once.
        assertTrue(SdkTestSupport.waitFor(() -> bar.getVisibility() == View.VISIBLE));
        String shown = SdkTestSupport.texts(bar);
        assertTrue(shown, shown.contains("Spring sale") && shown.contains("2"));
        // The ribbon's own count is stored as a badge of kind UpdateabrKind with value 2.
        assertEquals(1, DbInspector.select("select * from badges where kind='UpdateabrKind' and value=2", null, badges.class, app).size());

        VirtualServer.GetServer(app).deleteAdvertise(first);
        assertTrue(SdkTestSupport.waitFor(() -> SdkTestSupport.texts(bar).contains("1")));
        // Saves 702 again and deletes the new object with the same id, which leaves no unseen ad,
        // so the bar turns INVISIBLE rather than GONE.
        VirtualServer.GetServer(app).deleteAdvertise(badgeAd(702, "Spring sale", 0));
        assertTrue(SdkTestSupport.waitFor(() -> bar.getVisibility() == View.INVISIBLE));
    }

    @Test
    public void aDestroyedActivitysRibbonLeavesTheServer() throws Exception {
        org.robolectric.android.controller.ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        java.lang.reflect.Field listeners = VirtualServer.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        // This is the server's live list, so its size follows later registrations and removals.
        List<?> held = (List<?>) listeners.get(VirtualServer.GetServer(app));
        new BadgerManager(screen.get()).attachToActivity(screen.get(), 1);
        assertEquals(1, held.size());
        screen.pause().stop().destroy();
        // Destroying the activity unregisters its ribbon, so the server keeps no reference to the
        // dead activity.
        assertTrue(held.isEmpty());
    }

    @Test
    public void aBannerPanelIsAttachedUnderTheActivitysContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.widget.LinearLayout content = new android.widget.LinearLayout(activity);
        activity.setContentView(content);

        // Under-views mode moves the content into the BadgerManager and puts the banner in a
        // container below it.
        AdView banner = new BadgerManager(activity).attachBannerToActivity(activity, BadgerManager.MODE_UNDER_VIEWS);

        assertNotNull(banner);
        assertTrue(content.getParent() instanceof BadgerManager);
        assertEquals(5001, ((View) banner.getParent()).getId());
        // The content's ABOVE rule points at the banner container's id 5001, so the content sits
        // on top of the banner.
        assertEquals(5001, ((RelativeLayout.LayoutParams) content.getLayoutParams()).getRule(RelativeLayout.ABOVE));
    }

    @Test
    public void aTapOnTheRibbonListsTheNewAndAllBadgeAds() {
        badgeAd(701, "Spring sale", 0);
        badgeAd(703, "Old news", 1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdatebarBar bar = new UpdatebarBar(activity);
        activity.setContentView(bar);

        // onClick is called directly, without a real touch.
        bar.onClick(bar);
        BadgerList list = (BadgerList) latestList(bar);
        assertTrue(list.isShowing());
        // The first list holds only the unseen ad; the second holds both ads.
        assertEquals(1, list.getFirstList().getAdapter().getCount());
        assertEquals(2, list.getSecondList().getAdapter().getCount());
    }

    /** An AttributeSet of the layout's own attributes (the app declares no attr resources for them). */
    private AttributeSet ribbonAttributes(String... namesAndValues) {
        // One attribute name per name/value pair; each name's index is its id's offset from
        // 0x7f7f0000.
        String[] names = new String[namesAndValues.length / 2];
        AttributeSetBuilderImpl builder = new AttributeSetBuilderImpl(new AttributeSetBuilderImpl.ResourceResolver() {
            public String getPackageName() {
                return app.getPackageName();
            }

            public String getResourceName(Integer id) {
                // Subtracting the base turns the id back into an index; names is filled by the
                // loop below before build() calls this.
                return app.getPackageName() + ":attr/" + names[id - 0x7f7f0000];
            }

            public Integer getIdentifier(String name, String type, String pkg) {
                // Every identifier lookup answers 0.
                return 0;
            }

            public void parseValue(Integer id, ResName name, AttributeResource value, TypedValue out) {
                // All-digit values become decimal integers and everything else a string: "40"
                // gives TYPE_INT_DEC with data 40, and "Sale" gives TYPE_STRING with data 0.
                out.type = value.value.matches("\\d+") ? TypedValue.TYPE_INT_DEC : TypedValue.TYPE_STRING;
                out.data = out.type == TypedValue.TYPE_INT_DEC ? Integer.parseInt(value.value) : 0;
                out.string = value.value;
            }
        }) {
        };
        for (int i = 0; i < names.length; i++) {
            // For i = 0 the name is "adv_position" and the attribute with id 0x7f7f0000 gets "6".
            names[i] = namesAndValues[2 * i];
            builder.addAttribute(0x7f7f0000 + i, namesAndValues[2 * i + 1]);
        }
        return builder.build();
    }

    @Test
    public void theRibbonLayoutTakesItsXmlAttributes() throws Exception {
        updateBar layout = new updateBar(app, ribbonAttributes("adv_position", "6", "adv_height", "40", "adv_distance", "10", "adv_text", "Sale"));
        UpdatebarBar bar = find(layout, UpdatebarBar.class);
        float density = app.getResources().getDisplayMetrics().density;

        assertEquals(updateBar.POSITION_LEFT_BOTTOM, layout.Position); // 6 % 4
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bar.getLayoutParams();
        // adv_height 40 is read in dp and scaled by density, so with density 1.0 the height is 40
        // px.
        assertEquals((int) (40 * density), params.height);
        // The left-bottom position pins the bar to the bottom of its parent.
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        java.lang.reflect.Field margin = UpdatebarBar.class.getDeclaredField("topMargin");
        margin.setAccessible(true);
        // adv_distance 10 becomes the private topMargin, scaled the same way as the height.
        assertEquals((int) (10 * density), margin.getInt(bar));
        assertTrue(SdkTestSupport.texts(bar).contains("Sale"));
    }

    /**
     * Reads the popup list the last click kept in the private blist field; reflection failures
     * become AssertionError.
     */
    private static Object latestList(UpdatebarBar bar) {
        try {
            java.lang.reflect.Field f = UpdatebarBar.class.getDeclaredField("blist");
            f.setAccessible(true);
            return f.get(bar);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first, checking the view itself first; returns the first match, or null when none is
     * found.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }
}
