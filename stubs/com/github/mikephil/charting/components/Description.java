// Stand-in for MPAndroidChart (com.github.mikephil.charting, served only by JitPack): the members the app calls; the chart draws the line data it is given.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
