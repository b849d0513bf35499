/*
 * Member-less marker interface that the service interfaces extend as a common supertype.
 */
package persistence.dao;

public interface DAO {

	
}
