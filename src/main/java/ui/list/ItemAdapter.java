package ui.list;

/**
 * The item source of a ListItemView; the list's natives use it, its Java side names no member.
 */
public class ItemAdapter {
}
