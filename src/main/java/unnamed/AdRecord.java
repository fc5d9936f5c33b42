/*
 * Pairs an ad's AdInfo with its AdPosition so both are kept together while the install of the
 * advertised package is pending.
 */
package unnamed;

import com.belrerel.appadvplatclient.ad.AdInfo;

public class AdRecord {

    public AdInfo info;
    public AdPosition callback;

    public AdRecord(AdInfo info, AdPosition callback) {
        this.info = info;
        this.callback = callback;
    }

    public AdInfo getInfo() {
        return info;
    }

    public AdPosition getCallback() {
        return callback;
    }
}
