package com.service.mcdiditals.Model;

/**
 * An operator: its logo file name under Config.BASE_URL_IMAGE and its name.
 */
public class ElectricOpertorModel {
    /**
     * img is a bare file name such as airtel.png, not a full URL.
     */
    private String img, name;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
