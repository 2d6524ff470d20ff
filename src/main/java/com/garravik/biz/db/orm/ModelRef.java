/*
 * Serializable holder bundling a filter PairBean and an order clause ContactAddressBean; it only
 * stores and returns them, with no checks, so either may be null.
 */
package com.garravik.biz.db.orm;

import java.io.Serializable;

/**
 * 简单定义查询条件
 */
public class ModelRef implements Serializable {
	private PairBean filter;
	private ContactAddressBean orderClause;

	public PairBean getFilter() {
		return filter;
	}

	public void setOrderClause(ContactAddressBean orderClause) {
		this.orderClause = orderClause;
	}

	public void setFilter(PairBean filter) {
		this.filter = filter;
	}

	public ContactAddressBean getOrderClause() {
		return orderClause;
	}

}
