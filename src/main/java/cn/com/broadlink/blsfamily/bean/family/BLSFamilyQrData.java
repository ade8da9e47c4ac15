package cn.com.broadlink.blsfamily.bean.family;

/**
 * An invitation QR code; also the body that scans or redeems one.
 */
public class BLSFamilyQrData {
    /**
     * Code from Family.getQrCode; another user passes it to joinByQrCode.
     */
    private String qrcode;

    public BLSFamilyQrData() {
    }

    public String getQrcode() {
        return this.qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
