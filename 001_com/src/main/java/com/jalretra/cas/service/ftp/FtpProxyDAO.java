/*
 * Stores FTP proxy settings in two linked tables. One table holds each proxy's user name, address
 * and remote directory, and the other holds its password in encrypted form, joined through a
 * password id. The SQL strings are built once into static fields when the class loads. Reads join
 * the two tables and map each row through setColumns, which decrypts the password. Create draws
 * both ids from sequences and inserts the password row before the proxy row that points to it;
 * update rewrites both rows for a proxy id, and delete finds the linked password id before
 * removing the proxy row and then the password row.
 */
package com.jalretra.cas.service.ftp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

class FtpProxyDAO extends SuperDAO {
	
	Logger logger = Logger.getLogger( FtpProxyDAO.class ) ;
	
	/**
	 * COLUMNS must stay declared before the select builders: static fields initialize in text
	 * order, and the select builders read COLUMNS while they run, so moving it below them would
	 * splice the text "null" into both selects.
	 */
	private static final String	COLUMNS						= getColumns();
	private static final String SELECT_ALL_FTP_PROXY		= getSelectAllFtpProxySQL();
	private static final String SELECT_FTP_PROXY_BY_ID		= getSelectFtpProxyByIdSQL();
	private static final String SELECT_NEXT_PROXY_ID		= getNextProxyIdSQL();
	private static final String SELECT_NEXT_PASSWORD_ID		= getNextPasswordIdSQL();
	private static final String CREATE_FTP_PROXY			= getInsertFtpProxySQL();
	private static final String CREATE_FTP_PASSWORD			= getInsertFtpPasswordSQL();
	private static final String UPDATE_FTP_PROXY 			= getUpdateFtpProxySQL();
	private static final String UPDATE_FTP_PASSWORD			= getUpdateFtpPasswordSQL();
	private static final String GET_PASSWORD_ID_FROM_PROXY_ID = getPasswordIdFromProxyIdSQL();
	private static final String DELETE_FTP_PROXY			= getDeleteFtpProxySQL(); 
	private static final String DELETE_FTP_PASSWORD			= getDeleteFtpPasswordSQL();
	private static final String PASS_PHRASE					= "PASS_PHRASE_PLACEHOLDER";
	/**
	 * One crypter, built once from the constant above, is shared by every call. It encrypts
	 * passwords in create and update and decrypts them in setColumns, so all three must use the
	 * same instance or phrase.
	 */
	private static final FtpPassCrypter crypter				= new FtpPassCrypter( PASS_PHRASE );

	public FtpProxyVO getFtpProxy( int proxyId ) throws DAOException {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			conn = this.getConnection();
			pstmt = conn.prepareStatement( SELECT_FTP_PROXY_BY_ID );
			pstmt.setInt( 1, proxyId );
			rs = pstmt.executeQuery();
			
			// A missing id is reported as a null return, not an exception; callers must check for
			// null.
			if( !rs.next() )
				return null;
			else
				return setColumns( rs );
		} catch( Exception e ) {
			logger.error( "FtpProxyDAO|getFtpProxy|Exception", e );
			throw new DAOException( "Unable to find FTP Proxy (" + proxyId + ")!", e );
		} finally {
			// Each close sits in its own try so that a null resource, for example when
			// getConnection failed, or a failing close does not skip the closes after it.
			try { rs.close(); } catch( Exception ignore ) {}
			try { pstmt.close(); } catch( Exception ignore ) {}
			try { conn.close(); } catch( Exception ignore ) {}
		}
	}
	
	public List getAllFtpProxies() throws DAOException {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List proxies = null;
		
		try {
			conn = this.getConnection();
			pstmt = conn.prepareStatement( SELECT_ALL_FTP_PROXY );
			rs = pstmt.executeQuery();
			
			while( rs.next() ) {
				// The list is created only when the first row arrives, so an empty table yields
				// null rather than an empty list.
				if( proxies == null )
					proxies = new ArrayList();

				proxies.add( setColumns( rs ) );
			}
			
		} catch( Exception e ) {
			logger.error( "FtpProxyDAO|getFtpProxy|Exception", e );
			throw new DAOException( "Unable to retrieve all FTP Proxies!", e );
		} finally {
			try { rs.close(); } catch( Exception ignore ) {}
			try { pstmt.close(); } catch( Exception ignore ) {}
			try { conn.close(); } catch( Exception ignore ) {}
		}
		
		return proxies;
	}
	
	public int createFtpProxy ( FtpProxyVO ftp ) throws DAOException {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			conn = this.getConnection();
			
			pstmt = conn.prepareStatement( SELECT_NEXT_PROXY_ID );
			rs = pstmt.executeQuery();
			// Ids start at 0 so that a query returning no row is caught by the positive-id check
			// below.
			int proxyId = 0;
			if( rs.next() )
				proxyId = rs.getInt( 1 );
			
			rs.close();
			pstmt.close();
			pstmt = conn.prepareStatement( SELECT_NEXT_PASSWORD_ID );
			rs = pstmt.executeQuery();
			int passwordId = 0;
			if( rs.next() )
				passwordId = rs.getInt( 1 );
			
			// This DAOException is rethrown unchanged by the first catch, so it is not logged or
			// wrapped again.
			if( proxyId <= 0 || passwordId <= 0 )
				throw new DAOException( "Unable to obtain next sequence number for creating a new proxy!" );
			
			rs.close();
			pstmt.close();
			// The password row is inserted first because the proxy row stores its id as
			// ftp_password_id. Example: if the sequences yield 42 and 57, password row 57 is
			// written, then proxy row 42 pointing to 57, and 42 is returned. The audit object and
			// both of its dates must be non-null, or the resulting NullPointerException surfaces
			// as a wrapped DAOException.
			pstmt = conn.prepareStatement( CREATE_FTP_PASSWORD );
			pstmt.setInt( 1, passwordId );
			pstmt.setString( 2, crypter.encrypt( ftp.getPassword() ) );
			pstmt.setString( 3, ftp.getAuditLog().getCreateUser() );
			pstmt.setTimestamp( 4, new java.sql.Timestamp( ftp.getAuditLog().getCreateDate().getTime() ) );
			pstmt.setString( 5, ftp.getAuditLog().getUpdateUser() );
			pstmt.setTimestamp( 6, new java.sql.Timestamp( ftp.getAuditLog().getUpdateDate().getTime() ) );
			pstmt.execute();

			pstmt.close();
			pstmt = conn.prepareStatement( CREATE_FTP_PROXY );
			pstmt.setInt( 1, proxyId );
			pstmt.setString( 2, ftp.getUserName() );
			pstmt.setInt( 3, passwordId );
			pstmt.setString( 4, ftp.getAddress() );
			pstmt.setString( 5, ftp.getRemoteDirectory() );
			pstmt.setString( 6, ftp.getAuditLog().getCreateUser() );
			pstmt.setTimestamp( 7, new java.sql.Timestamp( ftp.getAuditLog().getCreateDate().getTime() ) );
			pstmt.setString( 8, ftp.getAuditLog().getUpdateUser() );
			pstmt.setTimestamp( 9, new java.sql.Timestamp( ftp.getAuditLog().getUpdateDate().getTime() ) );
			pstmt.execute();
			
			// Commit is reached only after both inserts have executed; any exception before it
			// skips the commit.
			conn.commit();
			
			return proxyId;
		} catch( DAOException e ) {
			throw e;
		} catch( Exception e ) {
			logger.error( "FtpProxyDAO|createFtpProxy|Exception", e );
			throw new DAOException( "Unable to create FTP Proxy!", e );
		} finally {
			try { rs.close(); } catch( Exception ignore ) {}
			try { pstmt.close(); } catch( Exception ignore ) {}
			try { conn.close(); } catch( Exception ignore ) {}
		}
	}
	
	public void updateFtpProxy ( FtpProxyVO ftp ) throws DAOException {
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		try {
			conn = this.getConnection();
			
			// The password row is located through the proxy id by a subquery, so the caller
			// supplies no password id. The password is re-encrypted and overwritten on every
			// update, and create fields are left untouched.
			pstmt = conn.prepareStatement( UPDATE_FTP_PASSWORD );
			pstmt.setString( 1, crypter.encrypt( ftp.getPassword() ) );
			pstmt.setString( 2, ftp.getAuditLog().getUpdateUser() );
			pstmt.setTimestamp( 3, new java.sql.Timestamp( ftp.getAuditLog().getUpdateDate().getTime() ) );
			pstmt.setInt( 4, ftp.getProxyId() );
			pstmt.execute();

			pstmt.close();
			pstmt = conn.prepareStatement( UPDATE_FTP_PROXY );
			pstmt.setString( 1, ftp.getUserName() );
			pstmt.setString( 2, ftp.getAddress() );
			pstmt.setString( 3, ftp.getRemoteDirectory() );
			pstmt.setString( 4, ftp.getAuditLog().getUpdateUser() );
			pstmt.setTimestamp( 5, new java.sql.Timestamp( ftp.getAuditLog().getUpdateDate().getTime() ) );
			pstmt.setInt( 6, ftp.getProxyId() );
			// Row counts are not checked, so an unknown proxy id updates nothing in either table
			// and still commits without error.
			pstmt.execute();

			conn.commit();
		} catch( Exception e ) {
			logger.error( "FtpProxyDAO|updateFtpProxy|Exception", e );
			throw new DAOException( "Unable to update FTP Proxy!", e );
		} finally {
			try { pstmt.close(); } catch( Exception ignore ) {}
			try { conn.close(); } catch( Exception ignore ) {}
		}
	}
	
	
	public void deleteFtpProxy( int proxyId ) throws DAOException {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null; 
		
		try {
			conn = this.getConnection();
			// The password id must be read before the proxy row is deleted, since that row holds
			// the only link to it.
			pstmt = conn.prepareStatement( GET_PASSWORD_ID_FROM_PROXY_ID );
			pstmt.setInt( 1, proxyId );
			rs = pstmt.executeQuery();
			int passwdId = 0;
			if( rs.next() )
				passwdId = rs.getInt( 1 );
			
			// A proxy with no row, or with a non-positive password id, fails here before anything
			// is deleted.
			if( passwdId <= 0 )
				throw new DAOException( "Unable to find password to delete with this proxy!" );
			
			rs.close();
			pstmt.close();
			// The proxy row goes first because it references the password row; the reverse order
			// would leave a proxy pointing to a missing password.
			pstmt = conn.prepareStatement( DELETE_FTP_PROXY );
			pstmt.setInt( 1, proxyId );
			pstmt.execute();

			pstmt.close();
			pstmt = conn.prepareStatement( DELETE_FTP_PASSWORD );
			pstmt.setInt( 1, passwdId );
			pstmt.execute();
			
			conn.commit();
		} catch( DAOException e ) {
			throw e;
		} catch( Exception e ) {
			logger.error( "FtpProxyDAO|deleteFtpProxy|Exception", e );
			throw new DAOException( "Unable to remove FTP Proxy!", e );
		} finally {
			try { rs.close(); } catch( Exception ignore ) {}
			try { pstmt.close(); } catch( Exception ignore ) {}
			try { conn.close(); } catch( Exception ignore ) {}
		}
	}
	
	private static String getSelectAllFtpProxySQL() {
		StringBuffer query = new StringBuffer();
		query.append( "select " );
		query.append( COLUMNS );
		query.append( " from cas_ftp_proxy_mt ftp, cas_ftp_password_mt pass " );
		// An inner join on the password id, so a proxy whose password row is missing is left out
		// of the list.
		query.append( " where pass.PASSWORD_ID = ftp.FTP_PASSWORD_ID " );
		query.append( " order by ftp.PROXY_ID " );
		return query.toString();
	}
	
	private static String getSelectFtpProxyByIdSQL() {
		StringBuffer query = new StringBuffer();
		query.append( "select " );
		query.append( COLUMNS );
		query.append( " from cas_ftp_proxy_mt ftp, cas_ftp_password_mt pass " );
		query.append( " where ftp.PROXY_ID = ? " );
		// The same shared column list as the full select, so setColumns can map rows from either
		// query by column name.
		query.append( " and pass.PASSWORD_ID = ftp.FTP_PASSWORD_ID " );
		return query.toString();
	}
	
	private static String getInsertFtpPasswordSQL() {
		StringBuffer query = new StringBuffer();
		query.append( "insert into cas_ftp_password_mt " );
		query.append( "(password_id, " );
		query.append( "password_text, " );
		query.append( "create_user, create_date, last_update_user, last_update_date)" );
		query.append( " values " );
		// Placeholder order is id, encrypted text, create user, create date, update user, update
		// date; the indexes in createFtpProxy must match it.
		query.append( "(?, ?, ?, ?, ?, ?)" );
		return query.toString();
	}
	
	private static String getInsertFtpProxySQL() {
		StringBuffer query = new StringBuffer();
		query.append( "insert into cas_ftp_proxy_mt " );
		query.append( "(proxy_id, " );
		query.append( "ftp_user_id, " );
		query.append( "ftp_password_id, " );
		query.append( "ftp_address, " );
		query.append( "remote_directory, " );
		query.append( "create_user, create_date, last_update_user, last_update_date)" );
		query.append( " values " );
		// Nine placeholders, bound in this column order by createFtpProxy; the third is the
		// password id created just before.
		query.append( "(?, ?, ?, ?, ?, ?, ?, ?, ?)" );
		return query.toString();
	}
	
	private static String getNextProxyIdSQL() {
		StringBuffer query = new StringBuffer();
		// Each execution consumes one sequence value, so a create that fails after this step
		// leaves a gap in the ids.
		query.append( "select cas_ftp_proxy_mt_seq.nextval from dual" );
		return query.toString();
	}
	
	private static String getNextPasswordIdSQL() {
		StringBuffer query = new StringBuffer();
		query.append( "select cas_ftp_password_mt_seq.nextval from dual" );
		return query.toString();
	}
	
	private static String getUpdateFtpPasswordSQL() {
		StringBuffer query = new StringBuffer();
		query.append( "update cas_ftp_password_mt " );
		query.append( " set password_text = ?, " );
		query.append( " last_update_user = ?, " );
		query.append( " last_update_date = ? " );
		query.append( " where password_id = " );
		// The subquery must return at most one row, which holds when proxy_id identifies a single
		// proxy.
		query.append( "(select ftp_password_id from cas_ftp_proxy_mt where proxy_id = ?) " );
		return query.toString();
	}
	
	private static String getUpdateFtpProxySQL() {
		StringBuffer query = new StringBuffer();
		query.append( "update cas_ftp_proxy_mt " );
		query.append( " set ftp_user_id = ?, " );
		query.append( " ftp_address = ?, " );
		query.append( " remote_directory = ?, " );
		query.append( " last_update_user = ?, " );
		query.append( " last_update_date = ? " );
		// Bound last, as index 6, after the five SET values.
		query.append( " where proxy_id = ? " );
		return query.toString();
	}
	
	private static String getPasswordIdFromProxyIdSQL() {
		StringBuffer query = new StringBuffer();
		// Returns no row for an unknown proxy id, which deleteFtpProxy treats as a failure.
		query.append( "select ftp_password_id from cas_ftp_proxy_mt where proxy_id = ?" );
		return query.toString();
	}
	
	private static String getDeleteFtpProxySQL() {
		StringBuffer query = new StringBuffer();
		query.append( "delete from cas_ftp_proxy_mt where proxy_id = ?" );
		return query.toString();
	}
	
	private static String getDeleteFtpPasswordSQL() {
		StringBuffer query = new StringBuffer();
		query.append( "delete from cas_ftp_password_mt " );
		query.append( " where password_id = ? " );
		return query.toString();
	}
	
	
	/**
	 * The audit columns come from the proxy table, not the password table, so reads report the
	 * proxy row's audit data. setColumns reads these columns by their unqualified names, so any
	 * rename here must be matched there.
	 */
	private static String getColumns() {
		StringBuffer sb = new StringBuffer();
		sb.append( "ftp.proxy_id, " );
		sb.append( "ftp.ftp_user_id, " );
		sb.append( "pass.password_text, " );
		sb.append( "ftp.ftp_address, " );
		sb.append( "ftp.remote_directory, " );
		sb.append( "ftp.CREATE_USER, " );
		sb.append( "ftp.CREATE_DATE, " );
		sb.append( "ftp.last_UPDATE_USER, " );
		sb.append( "ftp.last_UPDATE_DATE ");
		return sb.toString();
	}

	/**
	 * Builds a proxy value object (with decrypted password and audit data)
	 * from the current row of the result set.
	 */
	private static FtpProxyVO setColumns (ResultSet rs) throws Exception
	{
		FtpProxyVO ftp = new FtpProxyVO();
		FtpAuditLogVO audit = new FtpAuditLogVO();
		
		ftp.setProxyId( rs.getInt( "proxy_id" ) );
		ftp.setUserName( rs.getString( "ftp_user_id" ) );
		// The stored text is decrypted here, so every value object built by the reads carries the
		// password in plain form.
		ftp.setPassword( crypter.decrypt( rs.getString( "password_text" ) ) );
		ftp.setAddress( rs.getString( "ftp_address" ) );
		ftp.setRemoteDirectory( rs.getString( "remote_directory" ) );
		
		audit.setCreateUser( rs.getString( "CREATE_USER" ) );
		// getTimestamp returns a java.sql.Timestamp, a subclass of java.util.Date, which is stored
		// directly as the audit date.
		audit.setCreateDate( rs.getTimestamp( "CREATE_DATE" ) );
		audit.setUpdateUser( rs.getString( "last_UPDATE_USER" ) );
		audit.setUpdateDate( rs.getTimestamp( "last_UPDATE_DATE" ) );
		
		ftp.setAuditLog( audit );
		return ftp;
	}
	

	/**
	 * Looks up proxy 303 once and discards the result; any failure is printed to standard error
	 * instead of being rethrown.
	 */
	public static void main( String[] args ) {
		FtpProxyDAO dao = new FtpProxyDAO();
		try {
			dao.getFtpProxy( 303 );
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}

}
