/*
 * Three mutable static switches: the first two start on, the third off.
 */
package app.filter.util;

public class FeatureFlags {
    public static boolean featureOneEnabled = true;

    public static boolean featureTwoEnabled = true;

    public static boolean featureThreeEnabled = false;
}
