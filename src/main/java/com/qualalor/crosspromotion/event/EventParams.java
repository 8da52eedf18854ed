package com.qualalor.crosspromotion.event;

public class EventParams
{
	public final EventConst.EP_STATUS status;
	
	public EventParams(EventConst.EP_STATUS status)
	{
		this.status = status;
	}
	
	@Override
	public String toString()
	{
		return "status=" + status;
	}
}
