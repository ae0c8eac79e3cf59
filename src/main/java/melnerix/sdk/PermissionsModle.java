package melnerix.sdk;

/**
 * Which urine test items the device licence allows: type 11, type 14, ovulation and pregnancy.
 */
public class PermissionsModle {

    private boolean type11;
    private boolean type14;
    private boolean typeOV;
    private boolean typePreg;

    public void setType11(boolean type11) {
        this.type11 = type11;
    }

    public void setType14(boolean type14) {
        this.type14 = type14;
    }

    public void setTypeOV(boolean typeOV) {
        this.typeOV = typeOV;
    }

    public void setTypePreg(boolean typePreg) {
        this.typePreg = typePreg;
    }
}
