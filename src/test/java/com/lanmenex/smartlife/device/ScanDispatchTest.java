/*
 * Drives the scan screen end to end under Robolectric. Each test routes to /scan/index, takes the
 * started ScanMainActivity from the DeviceScreens harness, and feeds it a code in one of two ways:
 * as a decoded camera frame, or as a gallery picture. It then checks where the screen dispatched:
 * a toast, the main screen, or a React panel. Gallery pictures are real PNGs of QR codes drawn
 * with zxing and registered on the content resolver under a content URI. The ACTION_PICK result
 * returns that URI, so the screen's own decode path runs on those pixels through the nested
 * MediaStore shadow. Each test gets its own harness, closed afterwards.
 */
package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanmenex.smartlife.scan.ScanMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Scan area: the scanner opened from the catalogue decodes a gallery picture and dispatches by prefix. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = ScanDispatchTest.GalleryPicture.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanDispatchTest {
    /** MediaStore's getBitmap as the platform has it (Robolectric's own hands back a blank picture). */
    @org.robolectric.annotation.Implements(android.provider.MediaStore.Images.Media.class)
    public static class GalleryPicture {
        /**
         * Reads the picture through the resolver's stream, so the bytes that pick registered for
         * the URI are what get decoded. Try-with-resources closes the stream once decoding is
         * done.
         */
        @org.robolectric.annotation.Implementation
        protected static Bitmap getBitmap(android.content.ContentResolver resolver, Uri uri) throws java.io.IOException {
            try (java.io.InputStream in = resolver.openInputStream(uri)) {
                return android.graphics.BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * The harness holding the cloud, house and device repositories for one test. It is created in
     * setUp and closed in tearDown, so no state carries between tests.
     */
    private DeviceScreens s;

    @Before
    public void setUp() throws Exception {
        s = new DeviceScreens();
        // Registers OkDownload's provider as the manifest would, so the download library is set up
        // before any screen needs it. The panel-trial test downloads a panel bundle.
        org.robolectric.Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class);
    }

    @After
    public void tearDown() throws Exception {
        s.close();
    }

    /**
     * Builds a 300×300 ARGB picture filled white, then blackens every pixel the QR matrix sets.
     * The matrix is encoded at the same 300×300 size, so x and y index the matrix and the bitmap
     * alike. With null text the picture stays plain white and holds no code.
     */
    private static Bitmap picture(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) if (m.get(x, y)) bitmap.setPixel(x, y, 0xFF000000);
        }
        return bitmap;
    }

    /**
     * Saves the picture as a lossless PNG under a content URI whose last segment is 1 for null, or
     * else the text length. For example, "hello" gives .../media/5, and two texts of equal length
     * would share a URI. It then taps the gallery icon, checks that the screen asked for
     * ACTION_PICK, and answers that request with RESULT_OK and the URI as data.
     */
    private void pick(ScanMainActivity scan, String text) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture(text).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + (text == null ? 1 : text.length()));
        shadowOf(scan.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        scan.findViewById(com.lanmenex.smartlife.scan.R.id.aiv_scan_pics).performClick();
        Intent gallery = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(scan).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        // The condition never holds, so until is called only for its idling, giving the background
        // decode and dispatch time to land before the caller asserts.
        DeviceScreens.until(() -> false);
    }

    /** The camera view hands a decoded frame to its delegate, the screen (no camera preview runs here). */
    private static void seen(ScanMainActivity scan, String text) throws InterruptedException {
        scan.onScanQRCodeSuccess(text);
        DeviceScreens.until(() -> false);
    }

    /** A virtual device code and an unknown code, as the camera reads them. */
    @Test
    public void virtualDeviceAndUnknownCode() throws Exception {
        ARouter.getInstance().build("/scan/index").navigation();
        ScanMainActivity scan = s.started(ScanMainActivity.class);
        // A code of no known kind is left without a word.
        int toasts = ShadowToast.shownToastCount();
        // The text has the ## separator that the known prefixes end with, but none of their heads.
        // The screen must neither show a toast nor finish.
        seen(scan, "hello##world");
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(scan.isFinishing());
        // A virtual device code adds the device to the current house and opens the main screen.
        seen(scan, s.cloud.server.shareCode("add_virtual_device##", "wifi-plug"));
        s.next(com.lanmenex.smartlife.main.MainActivity.class);
        assertEquals(s.houseId, s.devices.getDeviceById("virtual1").getHouseId());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void galleryPictureDispatch() throws Exception {
        ARouter.getInstance().build("/scan/index").navigation();
        ScanMainActivity scan = s.started(ScanMainActivity.class);
        // A picture without a QR code is an invalid code.
        pick(scan, null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.lanmenex.smartlife.common.R.id.tv_toast);
        assertEquals(scan.getString(com.lanmenex.smartlife.scan.R.string.scan_invalidate_message), toast.getText().toString());
        assertFalse(scan.isFinishing());
    }

    /** A gallery picture of a panel-trial code opens the product's panel, downloaded, as a virtual device. */
    @Test
    public void panelTrialFromGalleryPicture() throws Exception {
        // The nanoTime suffix makes the published version unique, so a panel another test left for
        // the same product key does not stand in for this download.
        String pk = "wifi-plug", version = "1." + System.nanoTime(); // the app keeps the last panel of a product
        java.util.Map<String, byte[]> files = new java.util.LinkedHashMap<>();
        // The bundle registers the component PlugPanel, which the moduleName assertion below
        // expects; module.json carries the same name and a version.
        files.put("index.android.bundle", "AppRegistry.registerComponent('PlugPanel')".getBytes());
        files.put("module.json", "{\"name\":\"PlugPanel\",\"version\":\"1.0.0\"}".getBytes());
        s.cloud.server.publishPanel(pk, version, files);
        com.lanmenex.smartlife.common.react.ReactNativeManager.getInstance().init(s.cloud.app); // as SplashActivity does
        ARouter.getInstance().build("/scan/index").navigation();
        ScanMainActivity scan = s.started(ScanMainActivity.class);
        String code; // zxing's finder misses a few codes drawn perfectly clean: the gallery holds a picture it reads
        // Each pass draws the code and decodes it with the same library the scanner uses. The loop
        // ends only when the decode returns exactly the drawn text, so a null or different result
        // asks for another code.
        do code = s.cloud.server.shareCode("product_panel_experience##", pk);
        while (!code.equals(cn.bingoogolapple.qrcode.zxing.QRCodeDecoder.syncDecodeQRCode(picture(code))));
        pick(scan, code);
        // next waits for the ReactActivity start and returns its intent. The test then checks the
        // module name, that the bundle file exists on disk, and the product key and virtual flag
        // in the props bundle.
        Intent panel = s.next(com.lanmenex.smartlife.rn.react.ReactActivity.class);
        assertEquals("PlugPanel", panel.getStringExtra("moduleName"));
        assertTrue(new java.io.File(panel.getStringExtra("jsBundleFile")).isFile());
        android.os.Bundle props = panel.getBundleExtra("jsProperties");
        assertEquals(pk, props.getString("productKey"));
        assertTrue(props.getBoolean("virtual"));
    }
}
