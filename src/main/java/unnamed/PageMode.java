/*
 * PageLoader starts in SIMULATION and passes the chosen value on to its PageView.
 */
package unnamed;

/**
 * How the reader turns pages.
 */
public enum PageMode {
    SIMULATION, COVER, SLIDE, NONE, SCROLL
}
