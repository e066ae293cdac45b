package app.core.data.model;

/**
 * A dhikr and its running total, as the totals screen lists them.
 */
public class CounterItem {
    private final String name;
    private String count;

    public CounterItem(String name, String count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
