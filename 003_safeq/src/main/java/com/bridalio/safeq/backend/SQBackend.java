package com.bridalio.safeq.backend;

import com.bridalio.safeq.config.SQConfiguration;
import com.bridalio.safeq.config.SQProperties;
import com.bridalio.safeq.connector.SQJetDirectConnectorLevel3;
import com.bridalio.safeq.connector.SQJetDirectConnectorLevel4;
import com.bridalio.safeq.connector.SQJetDirectProtocolLevel;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class SQBackend {
	/**
	 * Command line parser.
	 */
	private CommandLineParser parser;
	/**
	 * List of all available options in command line.
	 */
	private Options options;
	/**
	 * Job info holds information about actual print job.
	 */
	private JobInfo jobInfo;
	
	
	
	/**
	 * Encapsulation of System.exit()
	 * @param code Code of exit.
	 */
	public static void systemExit(CUPSReturnCode code) {
		System.exit(code.ordinal());
	}
	
	private CommandLine commandLine = null;
	/**
	 * Configuration.
	 */
	private SQConfiguration configuration;
	/**
	 * Jet Direct protocol level.
	 */
	private SQJetDirectProtocolLevel protocolLevel = SQJetDirectProtocolLevel.LEVEL_4;
	/**
	 * Login of the system user owning the job, taken from the CUPS arguments.
	 */
	private String systemUserLogin;
	/**
	 * True if the configuration is loaded from a file.
	 */
	public boolean isUseFileConfiguration() {
		return useFileConfiguration;
	}

	public void setUseFileConfiguration(boolean useFileConfiguration) {
		this.useFileConfiguration = useFileConfiguration;
	}

	private boolean useFileConfiguration = true;
	/**
	 * Main broker ensuring for communication to print server and UI.
	 */
	private SQBackendBroker broker;
	
	public JobInfo getJobInfo() {
		return jobInfo;
	}

	public void setJobInfo(JobInfo jobInfo) {
		this.jobInfo = jobInfo;
	}

	public SQBackendBroker getBroker() {
		return broker;
	}

	/**
	 * Creates all command line options.
	 */
	public void createOptions() {
		parser = new GnuParser();
		
		this.options = new Options();
		
		OptionBuilder.withArgName("server");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Device URI");
		Option deviceUri = OptionBuilder.create("server");

		OptionBuilder.withArgName("job");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Job file");
		Option jobFile = OptionBuilder.create("job");

		Option headless = new Option("headless",
				"No graphic UI is available, do not connect to it.");

		OptionBuilder.withArgName("login");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("User's login to print server");
		Option login = OptionBuilder.create("login");

		OptionBuilder.withArgName("password");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("User's password to print server");
		Option password = OptionBuilder.create("password");

		OptionBuilder.withArgName("card");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("User's card on print server");
		Option card = OptionBuilder.create("card");

		OptionBuilder.withArgName("auth");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Authentication method");
		Option auth = OptionBuilder.create("auth");
		
		OptionBuilder.withArgName("config");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Configuration file");
		Option config = OptionBuilder.create("config");
		
		OptionBuilder.withArgName("protocol");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Protocol for job delivery: 3, 4");
		Option protocol = OptionBuilder.create("protocol");

		this.options.addOption(config);
		this.options.addOption(headless);
		this.options.addOption(deviceUri);
		this.options.addOption(jobFile);
		this.options.addOption(login);
		this.options.addOption(password);
		this.options.addOption(card);
		this.options.addOption(auth);
		this.options.addOption(protocol);
	}
	
	public void printHelp() {
		HelpFormatter formatter = new HelpFormatter();
		formatter.printHelp("SQBackend", options);
	}
	
	/**
	 * Load configuration from options, properties file etc.
	 */
	public void loadConfiguration() {
		if(!useFileConfiguration) {
			return;
		}
		if (commandLine.hasOption("config")) {
			// Cli config option has precedence.
			configuration.load(commandLine.getOptionValue("config"));
		} else {
			// Default configuration.
			configuration.load();
		}
		String authMethod;
		
		authMethod = configuration.get(SQProperties.AUTH_METHOD,
				SQJetDirectAuthentication.JOB_OWNER.getKey());
		jobInfo.setAuthMethod(authMethod);
		
		protocolLevel = SQJetDirectProtocolLevel.parse(
				configuration.get(SQProperties.PROTOCOL,
						SQJetDirectProtocolLevel.LEVEL_4.getKey())
		);
	}
	
	public void terminateWithProtocolInvalid() {
		System.out.println("Invalid protocol. Available: 3, 4");
		systemExit(CUPSReturnCode.CUPS_BACKEND_FAILED);
	}
	
	/**
	 * Parse command line arguments. If neccessary CUPS will get some defaults
	 * from main arguments. Also some params from CUPS's job info may be
	 * rewritten.
	 * @throws SQBackendException 
	 * @throws URISyntaxException 
	 */
	public void loadArguments() throws SQBackendException, URISyntaxException {
		/* Main arguments of CUPS backend. These are always available to all
		 * backends. When they are not given, then the CUPS representation
		 * is returned.
		 */
		List<String> argList = commandLine.getArgList();
		
		if(argList.size() == 0) {
			// CUPS representation.
			System.out.println(
					"network sqport \"Unknown\" \"SafeQ connected network printer\""
			);
			systemExit(CUPSReturnCode.CUPS_BACKEND_OK);
			return;
		} else if (argList.size() < 4) {
			throw new SQBackendException("Not enough parameters");
		}
		
		jobInfo.setPrintServerURI(System.getenv("DEVICE_URI"));
		
		jobInfo.setId(argList.get(0));
		systemUserLogin = argList.get(1);
		jobInfo.setTitle(argList.get(2));
		jobInfo.setCopies(argList.get(3));
		
		if(argList.size() > 4) {
			jobInfo.setOptions(argList.get(4));
		}
		if(argList.size() > 5) {
			jobInfo.setJobFile(argList.get(5));
		}
		
		if(commandLine.hasOption("auth")) {
			// Command line option overrides the configured method.
			jobInfo.setAuthMethod(commandLine.getOptionValue("auth"));
		} else if(jobInfo.getAuthMethod() == SQJetDirectAuthentication.UNKNOWN) {
			// Default authentication method.
			jobInfo.setAuthMethod(SQJetDirectAuthentication.JOB_OWNER);
		}
		if(jobInfo.getAuthMethod() == SQJetDirectAuthentication.TEXT) {
			jobInfo.setLogin(configuration.get(SQProperties.AUTH_TEXT, ""));
		} else {
			// Otherwise the login comes from the arguments: the job owner.
			jobInfo.setLogin(argList.get(1));
		}
	
		if(commandLine.hasOption("login")) {
			// Command line option rewrites provided options.
			jobInfo.setLogin(commandLine.getOptionValue("login"));
		}
		jobInfo.setPassword(commandLine.getOptionValue("password"));
		jobInfo.setCard(commandLine.getOptionValue("card"));
		if (commandLine.hasOption("server")) {
			try {
				jobInfo.setPrintServerURI(commandLine.getOptionValue("server"));
			} catch (URISyntaxException e) {
				System.out.println("Invalid URI. Use sqport://IP_ADDRESS:PORT");
				printHelp();
				systemExit(CUPSReturnCode.CUPS_BACKEND_FAILED);
			}
		}
		if(commandLine.hasOption("job")) {
			jobInfo.setJobFile(commandLine.getOptionValue("job"));
		}
		if(commandLine.hasOption("protocol")) {
			protocolLevel = SQJetDirectProtocolLevel.parse(
				commandLine.getOptionValue("protocol"));
		}
		if(protocolLevel == SQJetDirectProtocolLevel.UNKNOWN) {
			terminateWithProtocolInvalid();
		}
	}
	
	/**
	 * Initialization is doing following tasks:
	 * 		* prepare command line options,
	 * 		* store all needed configuration params,
	 * 		* prepare JobInfo class,
	 * 		* set access details to Print Server.
	 * 
	 * @param args Command line arguments: [job id] [job user name] [title]
	 * 		  [copies] [options [file]]
	 * @throws ParseException
	 * @throws URISyntaxException 
	 * @throws SQBackendException 
	 */
	public void init(String[] args) throws ParseException, URISyntaxException, SQBackendException {
		createOptions();
		jobInfo = new JobInfo();
		commandLine = this.parser.parse(this.options, args);
		loadConfiguration();
		loadArguments();
	}

	/**
	 * Create broker with proper connectors.
	 */
	public void initBroker() {
		broker = new SQBackendBroker();
		broker.setSystemUserLogin(systemUserLogin);
		
		if(protocolLevel == SQJetDirectProtocolLevel.LEVEL_3) {
			broker.setJetDirectConnector(new SQJetDirectConnectorLevel3());
		} else if(protocolLevel == SQJetDirectProtocolLevel.LEVEL_4) {
			broker.setJetDirectConnector(new SQJetDirectConnectorLevel4());
		} else {
			terminateWithProtocolInvalid();
		}
		
		broker.setUIEnabled(commandLine.hasOption("headless") == false);
		broker.setJobInfo(jobInfo);
	}
	
	/**
	 * Main logic of broker is extracted to broker class. See also {@link SQBackend#init(String[])}.
	 * <p>
	 * Following steps are performed:
	 * <ol>
	 * 		<li>For a control command, exit when no job data is available,</li>
	 * 		<li>Prepare and run the broker.</li>
	 * </ol>
	 */
	public void run() {
		if(jobInfo.isControlCommand()) {
			// When file is not available, it makes no sense to try run backend (not even to init it).
			try {
				if(!jobInfo.isDataAvailable()) {
					systemExit(CUPSReturnCode.CUPS_BACKEND_OK);
				}
			} catch (IOException e) {
				systemExit(CUPSReturnCode.CUPS_BACKEND_FAILED);
			}
		}
		
		initBroker();
		CUPSReturnCode brokerCode = CUPSReturnCode.CUPS_BACKEND_OK;
		try {
			brokerCode = broker.run();
		} catch (SQBackendException e) {
			systemExit(CUPSReturnCode.CUPS_BACKEND_FAILED);
		}
		if(brokerCode != CUPSReturnCode.CUPS_BACKEND_OK) {
			systemExit(brokerCode);
		}
	}
	
	public SQBackend() {
		configuration = new SQConfiguration();		
	}
	
	public static void main(String[] args) {
		SQBackend backend = new SQBackend();
		try {
			backend.init(args);
		} catch (ParseException e) {
			System.out.println(e.getLocalizedMessage());
			backend.printHelp();
			systemExit(CUPSReturnCode.CUPS_BACKEND_FAILED);
		} catch (URISyntaxException e) {
			backend.printHelp();
			systemExit(CUPSReturnCode.CUPS_BACKEND_FAILED);
		} catch (SQBackendException e) {
			backend.printHelp();
			systemExit(CUPSReturnCode.CUPS_BACKEND_FAILED);
		}
		backend.run();
	}
	
}
