/*
 * Stores one Russian caption per SelectorStrings id in the given StringTable through putString.
 * The dialogs later read captions by the same ids from bCAD_2.stringTable, so each id they ask for
 * needs an entry in that table.
 */
package unnamed;

public class SelectorByName0419 implements SelectorStrings
{
	public static void init(StringTable strings)
	{
		// Id 11 gets no entry here, which matches the gap in the SelectorStrings numbering.
		strings.putString(MSG_NO_OBJECT, "Нет объектов");
		strings.putString(STR_PLUGIN_NAME, "Выбор по имени");
		strings.putString(OK_BUTTON, "\u041e\u041a");
		strings.putString(CANCEL_BUTTON, "Отменить");
		strings.putString(APPLY_BUTTON, "Применить");
		strings.putString(MASK_LABEL, "Шаблон имени");
		strings.putString(IGNORE_GROUPS_BOX, "Игнор. группы");
		strings.putString(SELECT_BUTTON, "Пометить по маске");
		strings.putString(DESELECT_BUTTON, "Убрать пометки");
		strings.putString(SHOW_GROUPS_BUTTON, "Показать только группы");
		strings.putString(SHOW_ALL_BUTTON, "Показать все объекты");
		strings.putString(IDS_ONE_NAME_REQUIRED, "Выберите одно имя");
		strings.putString(IDS_WARNING, "Предупреждение");
		strings.putString(IDS_PHANTOM_MOVE, "Выберите координаты");
	}
}
