package com.ipt.epbtls;

import com.bririren.persistence.LocalPersistence;

import java.util.List;

/**
 * Stand-in for the EPB host's EpbApplicationUtility: the first bean that a query gives.
 */
public class EpbApplicationUtility {

    public static Object getSingleEntityBeanResult(Class<?> beanClass, String sql, List<Object> params) {
        List<Object> beans = LocalPersistence.getResultList(beanClass, sql, params.toArray());
        return beans.isEmpty() ? null : beans.get(0);
    }
}
