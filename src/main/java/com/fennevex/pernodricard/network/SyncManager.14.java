package com.fennevex.pernodricard.network;
import com.fennevex.pernodricard.XMLparsers.CampaignReportHandler;
import com.fennevex.pernodricard.XMLparsers.CoverageReportHandler;
import com.fennevex.pernodricard.XMLparsers.DSMSummaryReportHandler;
import com.fennevex.pernodricard.XMLparsers.PjpAdherenceHandler;
import com.fennevex.pernodricard.XMLparsers.VisitDeviationHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.CampaignReportDao;
import com.fennevex.pernodricard.dao.CoverageReportDao;
import com.fennevex.pernodricard.dao.DsmSummaryDao;
import com.fennevex.pernodricard.dao.PjpAdherenceDao;
import com.fennevex.pernodricard.dao.PjpDeviationDao;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Pulls report data through con, parses the XML with a SAX handler, and stores the result in dbMgr
 * tables or on app. Each setter returns 0 on success, 1005 when the response carries that status,
 * 1007 when parsing fails, or else the response's own status code.
 */
public class SyncManager {

	SoloApplication app;

	Connection con;
	DBManager dbMgr;

	private int setPJPAdherenceReport(String strResponse) {

		Log.i("SyncManager", "setPJPAdherenceReport::start");
		InputSource is;
		SAXParserFactory spf = null;
		SAXParser sp = null;
		XMLReader xr = null;
		PjpAdherenceHandler pjpAdherenceHandler;
		int errorCode = 1007; // kept when the response cannot be parsed
		try {
			spf = SAXParserFactory.newInstance();
			sp = spf.newSAXParser();
			xr = sp.getXMLReader();

			// A new handler is created on every call, so the list and status from an earlier
			// response are never carried over.
			pjpAdherenceHandler = new PjpAdherenceHandler();
			xr.setContentHandler(pjpAdherenceHandler);
			// External entities in the response are not resolved
			xr.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			is = new InputSource();
			// A null response makes the StringReader constructor throw NullPointerException. The
			// last catch absorbs it, so the method returns the initial code (1007 here) instead of
			// throwing.
			is.setCharacterStream(new StringReader(strResponse));
			xr.parse(is);
			// The status is read only after a full parse. A parse exception skips it and leaves
			// errorCode at its initial value.
			ResponseStatus status = pjpAdherenceHandler.getStatusCode();
			if (status.getStatusCode() == 0) {
				errorCode = 0; // /no error
				List<PjpAdherenceDao> lPjpAdherenceDao = pjpAdherenceHandler
						.getPJPAdherenceList();
				// The delete runs even when the list is null or empty, so a successful response
				// with no rows leaves the table empty rather than keeping old rows.
				dbMgr.deleteAllRowOfMasterPJPScore();
				if (lPjpAdherenceDao != null && lPjpAdherenceDao.size() > 0)
					dbMgr.insertIntoMasterPJPScore(lPjpAdherenceDao);
			} else if (status.getStatusCode() == 1005) {
				// status 1005: clear the stored scores
				errorCode = 1005;
				dbMgr.deleteAllRowOfMasterPJPScore();
			} else {
				// Any other status leaves the stored rows untouched and passes the code through to
				// the caller unchanged.
				errorCode = status.getStatusCode();
			}
		} catch (IOException iEx) {
			iEx.printStackTrace();
			Log.printStackTrack(iEx);
		} catch (ParserConfigurationException pcEx) {
			pcEx.printStackTrace();
			Log.printStackTrack(pcEx);
		} catch (SAXException sEx) {
			sEx.printStackTrace();
			Log.printStackTrack(sEx);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "setPJPAdherenceReport::stop");
		return errorCode;

	}

	/**
	 * Exceptions from the network call propagate to the caller. Parse and storage exceptions are
	 * caught inside setCampaignReport and turned into a return code.
	 */
	public int syncCampaignReport() throws Exception {
		Log.i("SyncManager", "syncCampaignReport::start");
		String response = con.getCampaignReport();
		Log.i("SyncManager", "syncCampaignReport::stop");
		return setCampaignReport(response);

	}

	private int setCampaignReport(String strResponse) {

		Log.i("SyncManager", "setCampaignReport::start");

		InputSource is;
		SAXParserFactory spf = null;
		SAXParser sp = null;
		XMLReader xr = null;
		CampaignReportHandler campaignReportHandler;
		int errorCode = 1007; // kept when the response cannot be parsed
		try {
			spf = SAXParserFactory.newInstance();
			sp = spf.newSAXParser();
			xr = sp.getXMLReader();

			campaignReportHandler = new CampaignReportHandler();
			xr.setContentHandler(campaignReportHandler);
			// External entities in the response are not resolved
			xr.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			is = new InputSource();
			is.setCharacterStream(new StringReader(strResponse));
			xr.parse(is);
			ResponseStatus status = campaignReportHandler.getStatusCode();
			if (status.getStatusCode() == 0) {
				errorCode = 0; // /no error
				List<CampaignReportDao> lCampaignReportDao = campaignReportHandler
						.getCampaignReportList();
				dbMgr.deleteAllRowOfMasterCampaignReport();
				if (lCampaignReportDao != null && lCampaignReportDao.size() > 0)
					dbMgr.insertIntoMasterCampaignReport(lCampaignReportDao);
			} else if (status.getStatusCode() == 1005) {
				// status 1005: clear the stored report
				errorCode = 1005;
				dbMgr.deleteAllRowOfMasterCampaignReport();
			} else {
				errorCode = status.getStatusCode();
			}
		} catch (IOException iEx) {
			iEx.printStackTrace();
			Log.printStackTrack(iEx);
		} catch (ParserConfigurationException pcEx) {
			pcEx.printStackTrace();
			Log.printStackTrack(pcEx);
		} catch (SAXException sEx) {
			sEx.printStackTrace();
			Log.printStackTrack(sEx);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "setCampaignReport::stop");
		return errorCode;
	}

	/**
	 * Exceptions from the network call propagate. Everything after that is reported through the
	 * return code.
	 */
	public int syncCoverageReport() throws Exception {
		Log.i("SyncManager", "syncCoverageReport::start");
		String strResponse = con.getCoverageReport();
		Log.i("SyncManager", "syncCoverageReport::stop");
		return setCoverageReport(strResponse);
	}

	private int setCoverageReport(String strResponse) {

		Log.i("SyncManager", "setCoverageReport::start");
		InputSource is;
		SAXParserFactory spf = null;
		SAXParser sp = null;
		XMLReader xr = null;
		CoverageReportHandler coverageReportHandler;
		int errorCode = 1007; // kept when the response cannot be parsed
		try {
			spf = SAXParserFactory.newInstance();
			sp = spf.newSAXParser();
			xr = sp.getXMLReader();

			coverageReportHandler = new CoverageReportHandler();
			xr.setContentHandler(coverageReportHandler);
			// External entities in the response are not resolved
			xr.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			is = new InputSource();
			is.setCharacterStream(new StringReader(strResponse));
			xr.parse(is);
			ResponseStatus status = coverageReportHandler.getStatusCode();
			if (status.getStatusCode() == 0) {
				errorCode = 0; // /no error
				List<CoverageReportDao> lCoverageReportDao = coverageReportHandler
						.getCoverageReportList();
				// Delete comes before insert so the table holds only this response's rows and
				// never a mix with earlier ones.
				dbMgr.deleteAllRowOfMasterCoverageReport();
				if (lCoverageReportDao != null && lCoverageReportDao.size() > 0)
					dbMgr.insertIntoMasterCoverageReport(lCoverageReportDao);
			} else if (status.getStatusCode() == 1005) {
				// status 1005: clear the stored report
				errorCode = 1005;
				dbMgr.deleteAllRowOfMasterCoverageReport();
			} else {
				errorCode = status.getStatusCode();
			}
		} catch (IOException iEx) {
			iEx.printStackTrace();
			Log.printStackTrack(iEx);
		} catch (ParserConfigurationException pcEx) {
			pcEx.printStackTrace();
			Log.printStackTrack(pcEx);
		} catch (SAXException sEx) {
			sEx.printStackTrace();
			Log.printStackTrack(sEx);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "setCoverageReport::stop");
		return errorCode;
	}

	/**
	 * Exceptions from the network call propagate. A response that arrives is always accepted with
	 * code 0.
	 */
	public int syncAttendanceReport() throws Exception {
		Log.i("SyncManager", "syncAttendanceReport::start");
		String response = con.getAttendanceReport();
		Log.i("SyncManager", "syncAttendanceReport::stop");
		return setAttendanceReport(response);
	}

	private int setAttendanceReport(String strResponse) {
		Log.i("SyncManager", "setAttendanceReport::start");
		// The raw response is stored without parsing, so this always reports 0 whatever the
		// content.
		app.setAttendanceReport(strResponse);
		Log.i("SyncManager", "setAttendanceReport::stop");
		return 0;
	}

	/**
	 * Exceptions from the network call propagate. Parse and storage exceptions become the return
	 * code.
	 */
	public int syncVisitDeviation() throws Exception {
		Log.i("SyncManager", "syncVisitDeviation::start");
		String strResponse = con.getVisitDeviation();
		Log.i("SyncManager", "syncVisitDeviation::stop");
		return setVisitDeviation(strResponse);
	}

	private int setVisitDeviation(String strResponse) {

		Log.i("SyncManager", "setVisitDeviation::start");
		InputSource is;
		SAXParserFactory spf = null;
		SAXParser sp = null;
		XMLReader xr = null;
		VisitDeviationHandler visitDeviationHandler;
		int errorCode = 1007; // kept when the response cannot be parsed
		try {
			spf = SAXParserFactory.newInstance();
			sp = spf.newSAXParser();
			xr = sp.getXMLReader();

			visitDeviationHandler = new VisitDeviationHandler();
			xr.setContentHandler(visitDeviationHandler);
			// External entities in the response are not resolved
			xr.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			is = new InputSource();
			is.setCharacterStream(new StringReader(strResponse));
			xr.parse(is);
			ResponseStatus status = visitDeviationHandler.getStatusCode();
			if (status.getStatusCode() == 0) {
				errorCode = 0; // /no error
				List<PjpDeviationDao> lVisitDeviationDao = visitDeviationHandler
						.getVisitDeviationList();
				// Same delete-then-insert order as the other tables, so the table holds only the
				// latest deviations.
				dbMgr.deleteAllRowOfMasterPjpDeviationVisitTable();
				if (lVisitDeviationDao != null && lVisitDeviationDao.size() > 0)
					dbMgr.insertIntoMasterPjpDeviationVisitTable(lVisitDeviationDao);
			} else if (status.getStatusCode() == 1005) {
				// status 1005: clear the stored deviations
				errorCode = 1005;
				dbMgr.deleteAllRowOfMasterPjpDeviationVisitTable();
			} else {
				errorCode = status.getStatusCode();
			}
		} catch (IOException iEx) {
			iEx.printStackTrace();
			Log.printStackTrack(iEx);
		} catch (ParserConfigurationException pcEx) {
			pcEx.printStackTrace();
			Log.printStackTrack(pcEx);
		} catch (SAXException sEx) {
			sEx.printStackTrace();
			Log.printStackTrack(sEx);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}

		Log.i("SyncManager", "setVisitDeviation::stop");
		return errorCode;
	}

	/**
	 * Exceptions from the network call propagate. Parse failures are folded into a 0 return by
	 * setDsmSummaryReport.
	 */
	public int syncDsmSummaryReport() throws Exception {
		Log.i("SyncManager", "syncDsmSummaryReport::start");
		String dsmSummaryReport = con.getDsmSummaryReport();
		Log.i("SyncManager", "syncDsmSummaryReport::stop");
		return setDsmSummaryReport(dsmSummaryReport);
	}

	private int setDsmSummaryReport(String strResponse) {

		Log.i("SyncManager", "setDsmSummaryReport::start");

		InputSource is;
		SAXParserFactory spf = null;
		SAXParser sp = null;
		XMLReader xr = null;
		DSMSummaryReportHandler dsmSummaryReportHandler;
		// Because this starts at 0, callers cannot tell a parse failure from a successful sync for
		// this report.
		int errorCode = 0; // a response that cannot be parsed is not reported as an error
		try {
			spf = SAXParserFactory.newInstance();
			sp = spf.newSAXParser();
			xr = sp.getXMLReader();

			dsmSummaryReportHandler = new DSMSummaryReportHandler();
			xr.setContentHandler(dsmSummaryReportHandler);
			// External entities in the response are not resolved
			xr.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			is = new InputSource();
			is.setCharacterStream(new StringReader(strResponse));
			xr.parse(is);
			ResponseStatus status = dsmSummaryReportHandler.getStatusCode();
			if (status.getStatusCode() == 0) {
				errorCode = 0; // /no error
				List<DsmSummaryDao> lDsmSummaryDao = dsmSummaryReportHandler
						.getDsmSummaryList();
				// On status 0 with an empty list the three percentages keep their earlier values.
				// Only a 1005 status clears them, unlike the tables, which are emptied on any
				// status 0.
				if (lDsmSummaryDao != null && lDsmSummaryDao.size() > 0) {
					// Only the first element is used. Any further rows in the response are
					// ignored.
					app.setMgbPercentage(lDsmSummaryDao.get(0).getMgbPercentage());
					app.setCoveragePercentage(lDsmSummaryDao.get(0).getCoveragePercentage());
					app.setPjpPercentage(lDsmSummaryDao.get(0).getPjpPercentage());
				}
			} else if (status.getStatusCode() == 1005) {
				// status 1005: clear the stored percentages
				errorCode = 1005;
				app.setMgbPercentage("");
				app.setCoveragePercentage("");
				app.setPjpPercentage("");
			} else {
				errorCode = status.getStatusCode();
			}
		} catch (IOException iEx) {
			iEx.printStackTrace();
			Log.printStackTrack(iEx);
		} catch (ParserConfigurationException pcEx) {
			pcEx.printStackTrace();
			Log.printStackTrack(pcEx);
		} catch (SAXException sEx) {
			sEx.printStackTrace();
			Log.printStackTrack(sEx);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "setDsmSummaryReport::stop");
		return errorCode;
	}

	/**
	 * Package-private, unlike the other sync methods. Exceptions from the network call propagate
	 * to the caller.
	 */
	int syncComplaintMaster() throws Exception {
		Log.i("SyncManager", "syncComplaintMaster::start");

		String response = con.getComplaintTypeMaster();

		Log.i("SyncManager", "syncComplaintMaster::stop");
		return setComplaintMaster(response);
	}

}
