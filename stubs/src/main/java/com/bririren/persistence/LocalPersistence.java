package com.bririren.persistence;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.ConvertUtils;

/**
 * Stand-in for the EPB POS host's LocalPersistence: the POS's local database, here H2 in memory,
 * created from localdb.sql when it opens. Each row maps onto a new bean: a column goes to the
 * property of the same words (PRINTMODEL_ID to printmodelId), converted to the property's type.
 */
public class LocalPersistence {

    private static Connection connection;

    public static synchronized Connection getConnection() throws SQLException {
        if (connection == null) {
            connection = DriverManager.getConnection("jdbc:h2:mem:epbpos");
            connection.createStatement().execute("RUNSCRIPT FROM 'classpath:/localdb.sql'");
        }
        return connection;
    }

    public static List<Object> getResultList(Class<?> beanClass, String sql, Object[] params) {
        try (PreparedStatement statement = prepare(sql, params); ResultSet rs = statement.executeQuery()) {
            Map<String, PropertyDescriptor> properties = new HashMap<>();
            for (PropertyDescriptor property : Introspector.getBeanInfo(beanClass).getPropertyDescriptors()) {
                properties.put(property.getName().toUpperCase(), property);
            }
            ResultSetMetaData meta = rs.getMetaData();
            List<Object> beans = new ArrayList<>();
            while (rs.next()) {
                Object bean = beanClass.getConstructor().newInstance();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    PropertyDescriptor property = properties.get(meta.getColumnLabel(i).replace("_", ""));
                    Object value = rs.getObject(i);
                    if (property != null && property.getWriteMethod() != null && value != null) {
                        property.getWriteMethod().invoke(bean, ConvertUtils.convert(value, property.getPropertyType()));
                    }
                }
                beans.add(bean);
            }
            return beans;
        } catch (Exception ex) {
            throw new IllegalStateException("Failed to query " + sql, ex);
        }
    }

    /** The first column of the first row, null when there is none. */
    public static Object getSingleResult(String sql, Object... params) {
        try (PreparedStatement statement = prepare(sql, params); ResultSet rs = statement.executeQuery()) {
            return rs.next() ? rs.getObject(1) : null;
        } catch (SQLException ex) {
            throw new IllegalStateException("Failed to query " + sql, ex);
        }
    }

    public static PreparedStatement prepare(String sql, Object[] params) throws SQLException {
        PreparedStatement statement = getConnection().prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }
}
