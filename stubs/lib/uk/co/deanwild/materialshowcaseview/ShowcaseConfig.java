/*
 * Stand-in for the guided-tour library's ShowcaseConfig (not served by a registry here); written
 * from this app's calls only.
 */
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {

    long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
