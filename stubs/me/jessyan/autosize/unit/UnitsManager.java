// Stand-in for AndroidAutoSize's UnitsManager: whether dp units are adapted and which subunit is.
package me.jessyan.autosize.unit;

public class UnitsManager {
    private boolean supportDP = true;
    private Subunits supportSubunits = Subunits.NONE;

    public UnitsManager setSupportDP(boolean supportDP) {
        this.supportDP = supportDP;
        return this;
    }

    public boolean isSupportDP() {
        return supportDP;
    }

    public UnitsManager setSupportSubunits(Subunits supportSubunits) {
        this.supportSubunits = supportSubunits;
        return this;
    }

    public Subunits getSupportSubunits() {
        return supportSubunits;
    }
}
