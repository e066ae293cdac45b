/*
 * Hands the morning athkar to AthkarListFragment by overriding getAthkar.
 */
package com.torrero.azkardaynight.fragments;

/**
 * The morning athkar.
 */
public class MorningFragment extends AthkarListFragment {

    public static MorningFragment newInstance() {
        return new MorningFragment();
    }

    @Override
    protected String[] getAthkar() {
        // A new array on each call: an empty entry at index 0, then five texts, each opening with
        // a line break, with any repeat count written into the text.
        return new String[]{"",
                "\nأصبحنا وأصبح الملك لله\nوالحمد لله\nلا إله إلا الله وحده لا شريك له\nله الملك وله الحمد\nوهو على كل شيء قدير",
                "\nاللهم بك أصبحنا\nوبك أمسينا\nوبك نحيا وبك نموت\nوإليك النشور",
                "\nبسم الله الذي لا يضر مع اسمه شيء\nفي الأرض ولا في السماء\nوهو السميع العليم\n(ثلاث مرات)",
                "\nرضيت بالله رباً\nوبالإسلام ديناً\nوبمحمد صلى الله عليه وسلم نبياً\n(ثلاث مرات)",
                "\nسبحان الله وبحمده\n(مائة مرة)"
        };
    }
}
