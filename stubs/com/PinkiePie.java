// Stand-in for the marker calls that stand where the original code made its ad calls: they do nothing.
package com;

public class PinkiePie {
    public static void DianePie() {
    }

    public static void DianePieNull() {
    }
}
