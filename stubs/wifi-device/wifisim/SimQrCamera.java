// Stands in for a Wi-Fi camera paired by QR code (SC mode): it reads the code the app shows and joins the cloud for the user the code names.
package wifisim;

import android.graphics.Bitmap;

import cloud.CloudServer;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Decodes the QR code shown to it ({appid, user_id, wifi_name, wifi_password}, configuration/qr/
 * CameraConnectGuideViewModel), joins that Wi-Fi, then keeps knocking at {@code cloud} as device
 * {@code deviceId} of user_id until the user's pairing is under way.
 */
public final class SimQrCamera implements AutoCloseable {
    /** What the camera read off the screen. */
    public final JsonObject read;
    private final Thread thread;

    public SimQrCamera(Bitmap shown, CloudServer cloud, String deviceId) {
        read = JsonParser.parseString(QRCodeDecoder.syncDecodeQRCode(shown)).getAsJsonObject();
        String userId = read.get("user_id").getAsString();
        thread = new Thread(() -> {
            while (true) {
                try {
                    cloud.cameraJoin(userId, deviceId);
                    return;
                } catch (IllegalStateException notYet) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException closed) {
                        return;
                    }
                }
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
