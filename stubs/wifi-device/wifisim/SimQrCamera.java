// Stands in for a Wi-Fi camera paired by QR code (SC mode): it reads the code the app shows and joins the cloud for the user the code names.
package wifisim;

import android.graphics.Bitmap;

import cloud.CloudServer;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Decodes the QR code shown to it ({appid, user_id, wifi_name, wifi_password}, configuration/qr/
 * CameraConnectGuideViewModel), joins that Wi-Fi, then keeps knocking at {@code cloud} as device
 * {@code deviceId} of product {@code productKey} for user_id until the user's pairing of that product is
 * under way; once bound it reports its state: awake, its firmware version and its SD card (sizes in MB).
 */
public final class SimQrCamera implements AutoCloseable {
    /** What the camera read off the screen. */
    public final JsonObject read;
    private final Thread thread;

    /** The text of a QR code shown on a screen, read straight on as a whole picture (zxing's finder misses a few clean codes). */
    public static String read(Bitmap shown) {
        int width = shown.getWidth(), height = shown.getHeight();
        int[] pixels = new int[width * height];
        shown.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            return QRCodeDecoder.syncDecodeQRCode(shown);
        }
    }

    public SimQrCamera(Bitmap shown, CloudServer cloud, String deviceId, String productKey) {
        read = JsonParser.parseString(read(shown)).getAsJsonObject();
        String userId = read.get("user_id").getAsString();
        Map<String, Object> awake = new LinkedHashMap<>();
        awake.put("device_sleep", 0);
        awake.put("resolution", 1);
        awake.put("version", SimWifiDevice.VERSION);
        awake.put("sd_status", "0");
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("total_size", 32768);
        card.put("free_size", 30720);
        awake.put("sd_storage", card);
        thread = new Thread(() -> {
            BooleanSupplier closed = Thread.currentThread()::isInterrupted;
            if (SimWifiDevice.untilTaken(() -> cloud.cameraJoin(userId, deviceId, productKey), closed)) {
                SimWifiDevice.untilTaken(() -> cloud.deviceReport(deviceId, awake), closed); // once bound
            }
        }, "qr-camera-" + deviceId);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void close() {
        thread.interrupt();
    }
}
