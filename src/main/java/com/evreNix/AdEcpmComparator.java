/*
 * Compares AdInfoData by ecpm with the two arguments swapped, so sorting puts higher values first.
 */
package com.evreNix;

import com.evreNix.data.AdInfoData;

import java.util.Comparator;

/**
 * Orders ads by ecpm, highest first. Equal ecpm keeps the order they came in.
 */
class AdEcpmComparator implements Comparator<AdInfoData> {
    @Override
    public int compare(AdInfoData first, AdInfoData second) {
        return Integer.compare(second.getEcpm(), first.getEcpm());
    }
}
