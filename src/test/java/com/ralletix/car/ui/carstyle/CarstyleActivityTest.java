/*
 * Covers the car picture screens: the sectioned list loaded for car 101, and the full-screen pager
 * that shows one picture at a time. The pager receives its three picture groups, a start position
 * and the series name through the intent. It numbers pictures across all groups in facade, trim,
 * detail order, so its counter and section label both follow from the position. The save test
 * serves a file through the backend's upload host and expects a toast once the picture is stored.
 */
package com.ralletix.car.ui.carstyle;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralletix.car.R;
import com.ralletix.car.bean.BrandCarsBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.Rows;
import com.ralletix.car.ui.carstyle.carstylepager.CarstylepagerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarstyleActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheCarsPicturesBySection() throws Exception {
        UserInfoManager.getInstance().setCarsDetailId("101");
        CarstyleActivity activity = Robolectric.buildActivity(CarstyleActivity.class).setup().get();
        RecyclerView sections = activity.findViewById(R.id.rv_carmall_carstyle_name);
        // The sections adapter is set only once the pictures have loaded. Each section row holds
        // its own nested RecyclerView.
        Await.until(() -> sections.getAdapter() != null);

        // Section 0 holds the facade pictures, of which car 101 has two.
        RecyclerView facade = Rows.at(sections, 0).findViewById(R.id.rv_carstyle_item);
        assertEquals(2, facade.getAdapter().getItemCount());
    }

    @Test
    public void thePagerCountsAndNamesThePictureShown() {
        BrandCarsBean pictures = new BrandCarsBean();
        pictures.setFacade(Arrays.asList("f1", "f2"));
        pictures.setTrim(Arrays.asList("t1"));
        pictures.setDetail(Arrays.asList("d1"));
        // Four pictures in all: two facade, one trim and one detail. Position 2 is the first trim
        // picture, so the counter reads 3/4 (position plus one over the total) and the label names
        // the trim section.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarstylepagerActivity.class)
                .putExtra("BrandCarsBean", pictures).putExtra("pos", 2).putExtra("series", "途观L");
        // recreate checks that position, counter and label survive a configuration change.
        CarstylepagerActivity activity = Robolectric.buildActivity(CarstylepagerActivity.class, intent).setup().recreate().get(); // rotated
        TextView count = activity.findViewById(R.id.tv_carstyle_quantity);
        TextView section = activity.findViewById(R.id.tv_carstyle_Lookall);
        assertEquals("3/4", count.getText().toString());
        assertEquals("车辆内饰", section.getText().toString());

        ((ViewPager) activity.findViewById(R.id.carstyle_pager)).setCurrentItem(3);

        // Index 3 falls in the detail group, so the counter becomes 4/4 and the label switches to
        // the detail section.
        assertEquals("4/4", count.getText().toString());
        assertEquals("车辆细节", section.getText().toString());
    }

    @Test
    public void theSaveButtonStoresTheShownPictureInTheGallery() throws Exception {
        // a 1x1 PNG that the upload host stand-in serves back
        backend.state().files().put("car.png", Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        BrandCarsBean pictures = new BrandCarsBean();
        // The URL uses the backend server's upload host, so the download is answered from files().
        pictures.setFacade(Arrays.asList("http://" + backend.server().uploadHost() + "/car.png"));
        pictures.setTrim(Arrays.asList());
        pictures.setDetail(Arrays.asList());
        // Granted before the click, so the test exercises the save itself rather than a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarstylepagerActivity.class)
                .putExtra("BrandCarsBean", pictures).putExtra("pos", 0);
        CarstylepagerActivity activity = Robolectric.buildActivity(CarstylepagerActivity.class, intent).setup().get();
        activity.findViewById(R.id.image_carstyle_download_icon).performClick();

        // Downloading and saving are asynchronous. The test waits for any toast, then checks that
        // it is the saved message.
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
    }
}
