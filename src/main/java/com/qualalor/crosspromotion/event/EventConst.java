package com.qualalor.crosspromotion.event;

public class EventConst
{
	//事件状态参数
	public enum EP_STATUS
	{
		HTTP_SUCCESS,
		HTTP_FAILED
	}
}
