/*
 * Row text modes for SimpleTextAdapter; only the first two get their own formatting there.
 */
package module.common.adapter;

public enum ViewType {
	Simple_Text,
	Simple_Text_Count,
	Get_Direction,
	NearBy
}
