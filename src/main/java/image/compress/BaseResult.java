package image.compress;

import java.io.Serializable;

/**
 * 基本结果<br>
 */
public class BaseResult implements Serializable {


    /**
     * true if successful, otherwise false.
     */
    public boolean success;

    /**
     * the cause of this failed compress when {@link #success} is false.
     */
    public Throwable throwable;


}
