// Stand-in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation, not served here): the launch modes.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    int STANDARD = 0;
    int SINGLETASK = 2;
}
