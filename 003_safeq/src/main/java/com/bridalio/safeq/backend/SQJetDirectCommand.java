package com.bridalio.safeq.backend;

public class SQJetDirectCommand {
    public static final String COMMAND_DELIMITER = "-";

    /**
     * command part of the %%%SafeQ-command:value
     *  command
     */
    private String command;
    private String value;

    public String getCommand()
    {
        return command;
    }

    public void setCommand(String command)
    {
        this.command = command;
    }

    public String getValue()
    {
        return value;
    }

    public String getValueUpperCase()
    {
        if (value == null) return "";
        return value.toUpperCase();
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * If command is defined,
     * the part after the first "-" is returned
     * If "-" is not present, an empty string
     */
    private String subcommand = null;
    public String getSubcommand()
    {
        if (this.command == null)
        {
            this.subcommand = "";
        }

        if ((this.subcommand == null))
        {
            String[] parts = this.command.split(COMMAND_DELIMITER);
            if (parts.length > 1)
            {
                this.subcommand = parts[1];
            }
            else
            {
                this.subcommand = "";
            }
        }
        return this.subcommand;
    }

    public long getValueLong()
    {
        if (this.value == null) {
            return 0;
        }

        try {
            return Long.parseLong(this.value);
        } catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * Parses input data to value and command
     * format: %%%SafeQ-COMMAND:VALUE
     *
     * @param line input data
     * @return result of operation
     */
    public boolean parse(String line)
    {
        if (line == null) return false;

        /// must be %%%SafeQ
        if (!line.startsWith(SQJetDirectProtocol.SAFEQ_HEADER.getKey())) return false;

        int colonPosition = line.indexOf(':');
        if (colonPosition == -1) return false;

        /// command part
        this.command = line.substring(SQJetDirectProtocol.SAFEQ_HEADER.length(), colonPosition);

        int commandPosition = colonPosition + 1;

        // we don't have to have value in this line
        if (line.length() > commandPosition) {
            this.value = line.substring(commandPosition);
        } else {
            this.value = "";
        }
        return true;
    }
}
