/*
 * Loads one language resource file when the object is built and then serves translated strings by
 * key to the rest of the program. The constructor joins an application directory with the fixed
 * file name, reads that external file if it exists and the default URL otherwise, and keeps the
 * parsed result in one PropertyResourceBundle that every getter reads. If the inputs are missing
 * or reading fails, an error dialog is shown and the JVM exits, so a constructed instance always
 * holds a loaded bundle. After loading, the "JasupremoVersion" entry is compared with
 * Jasupremo.getExtendedVersion() and a mismatch only produces a warning. All lookups go through
 * getResourceString, which turns an absent key into an empty string; the two-argument
 * getStringLanguageItem then fills placeholders with MessageFormat.
 */
package main;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

import javax.swing.JOptionPane;

import unnamed.Jasupremo;

/**
* This class reads the "language.jlf" file. The String resources are used
* throughout all classes. You must use this class if you want to show strings
* which might change depending on the used language:
* <pre>
*     getStringLanguageItem(LanguageManager.xyz);
* </pre>
*/
public final class LanguageManager
{
	// These are the names of all used String resources

	public static final String MENU_FILE_TEXT =
		"Menu_File_Text";

	/**
	 * Each constant's value, not its field name, is the exact key searched for in the language
	 * file, so changing a value means every language file must change its key to match. A key that
	 * a file lacks is not an error: lookups with it return an empty string.
	 */
	public static final String MENU_FILE_NEWPROJECT_TEXT =
		"Menu_File_NewProject_Text";

	public static final String MENU_FILE_OPENPROJECT_TEXT =
		"Menu_File_OpenProject_Text";

	public static final String MENU_FILE_SAVEPROJECT_TEXT =
		"Menu_File_SaveProject_Text";

	public static final String MENU_FILE_SAVEPROJECTAS_TEXT =
		"Menu_File_SaveProjectAs_Text";

	public static final String MENU_FILE_CLOSEPROJECT_TEXT =
		"Menu_File_CloseProject_Text";

	public static final String MENU_FILE_SAVEFILE_TEXT =
		"Menu_File_SaveFile_Text";

	public static final String MENU_FILE_SAVEFILEAS_TEXT =
		"Menu_File_SaveFileAs_Text";

	public static final String MENU_FILE_EXIT_TEXT =
		"Menu_File_Exit_Text";

	public static final String MENU_EDIT_TEXT =
		"Menu_Edit_Text";

	public static final String MENU_EDIT_UNDO_TEXT =
		"Menu_Edit_Undo_Text";

	public static final String MENU_EDIT_REDO_TEXT =
		"Menu_Edit_Redo_Text";

	public static final String MENU_EDIT_CUT_TEXT =
		"Menu_Edit_Cut_Text";

	public static final String MENU_EDIT_COPY_TEXT =
		"Menu_Edit_Copy_Text";

	public static final String MENU_EDIT_PASTE_TEXT =
		"Menu_Edit_Paste_Text";

	public static final String MENU_EDIT_DELETE_TEXT =
		"Menu_Edit_Delete_Text";

	public static final String MENU_EDIT_SELECTALL_TEXT =
		"Menu_Edit_SelectAll_Text";

	public static final String MENU_EDIT_SEARCHREPLACE_TEXT =
		"Menu_Edit_SearchReplace_Text";

	public static final String MENU_EDIT_SEARCHREPLACEAGAIN_TEXT =
		"Menu_Edit_SearchReplaceAgain_Text";

	public static final String MENU_EDIT_GOTO_TEXT =
		"Menu_Edit_GoTo_Text";

	public static final String MENU_EDIT_PREFERENCES_TEXT =
		"Menu_Edit_Preferences_Text";

	public static final String MENU_PROJECT_TEXT =
		"Menu_Project_Text";

	public static final String MENU_PROJECT_ADDEMPTYFILE_TEXT =
		"Menu_Project_AddEmptyFile_Text";

	public static final String MENU_PROJECT_ADDFILE_TEXT =
		"Menu_Project_AddFile_Text";

	public static final String MENU_PROJECT_REMOVEFILE_TEXT =
		"Menu_Project_RemoveFile_Text";

	public static final String MENU_PROJECT_CHANGETITLE_TEXT =
		"Menu_Project_ChangeTitle_Text";

	public static final String MENU_PROJECT_ADD_TEXT =
		"Menu_Project_Add_Text";

	public static final String MENU_PROJECT_ADD_CLASS_TEXT =
		"Menu_Project_Add_Class_Text";

	public static final String MENU_PROJECT_ADD_INTERFACE_TEXT =
		"Menu_Project_Add_Interface_Text";

	public static final String MENU_PROJECT_ADD_METHOD_TEXT =
		"Menu_Project_Add_Method_Text";

	public static final String MENU_BUILD_TEXT =
		"Menu_Build_Text";

	public static final String MENU_BUILD_COMPILE_TEXT =
		"Menu_Build_Compile_Text";

	public static final String MENU_BUILD_COMPILE_PROJECT_TEXT =
		"Menu_Build_Compile_Project_Text";

	public static final String MENU_BUILD_RUNPROJECT_TEXT =
		"Menu_Build_RunProject_Text";

	public static final String MENU_BUILD_MAKEHTMLFILE_TEXT =
		"Menu_Build_MakeHTMLFile_Text";

	public static final String MENU_BUILD_CLEARCOMPILERLOG_TEXT =
		"Menu_Build_ClearCompilerLog_Text";

	public static final String MENU_WINDOWS_TEXT =
		"Menu_Windows_Text";

	public static final String MENU_WINDOWS_CASCADE_TEXT =
		"Menu_Windows_Cascade_Text";

	public static final String MENU_WINDOWS_TILEHORIZONTALLY_TEXT =
		"Menu_Windows_TileHorizontally_Text";

	public static final String MENU_WINDOWS_TILEVERTICALLY_TEXT =
		"Menu_Windows_TileVertically_Text";

	public static final String MENU_WINDOWS_ICONIFY_TEXT =
		"Menu_Windows_Iconify_Text";

	public static final String MENU_ABOUT_TEXT =
		"Menu_About_Text";

	public static final String MENU_ABOUT_HELP_TEXT =
		"Menu_About_Help_Text";

	public static final String MENU_ABOUT_ABOUT_TEXT =
		"Menu_About_About_Text";

	public static final String TOOLTIP_NEWPROJECT_TEXT =
		"ToolTip_NewProject_Text";

	public static final String TOOLTIP_OPENPROJECT_TEXT =
		"ToolTip_OpenProject_Text";

	public static final String TOOLTIP_SAVEFILE_TEXT =
		"ToolTip_SaveFile_Text";

	public static final String TOOLTIP_SAVEPROJECT_TEXT =
		"ToolTip_SaveProject_Text";

	public static final String TOOLTIP_CUT_TEXT =
		"ToolTip_Cut_Text";

	public static final String TOOLTIP_COPY_TEXT =
		"ToolTip_Copy_Text";

	public static final String TOOLTIP_PASTE_TEXT =
		"ToolTip_Paste_Text";

	public static final String TOOLTIP_UNDO_TEXT =
		"ToolTip_Undo_Text";

	public static final String TOOLTIP_REDO_TEXT =
		"ToolTip_Redo_Text";

	public static final String TOOLTIP_SEARCHREPLACE_TEXT =
		"ToolTip_SearchReplace_Text";

	public static final String TOOLTIP_SEARCHREPLACEAGAIN_TEXT =
		"ToolTip_SearchReplaceAgain_Text";

	public static final String TOOLTIP_COMPILEPROJECT_TEXT =
		"ToolTip_CompileProject_Text";

	public static final String TOOLTIP_RUNPROJECT_TEXT =
		"ToolTip_RunProject_Text";

	public static final String UI_PROJECTBROWSER_TABBEDPANE_CLASSES_TEXT =
		"UI_ProjectBrowser_TabbedPane_Classes_Text";

	public static final String UI_PROJECTBROWSER_TABBEDPANE_FILES_TEXT =
		"UI_ProjectBrowser_TabbedPane_Files_Text";

	public static final String MESSAGE_YES_TEXT =
		"Message_Yes_Text";

	public static final String MESSAGE_NO_TEXT =
		"Message_No_Text";

	public static final String MESSAGE_CANCEL_TEXT =
		"Message_Cancel_Text";

	public static final String MESSAGE_OK_TEXT =
		"Message_OK_Text";

	public static final String DIALOG_NEWPROJECTDIALOG_TITLE_TEXT =
		"Dialog_NewProjectDialog_Title_Text";

	public static final String DIALOG_NEWPROJECTDIALOG_NEWPROJECTTAB_PROJECTNAME_TEXT =
		"Dialog_NewProjectDialog_NewProjectTab_ProjectName_Text";

	public static final String DIALOG_NEWPROJECTDIALOG_NEWPROJECTTAB_PROJECTFILENAME_TEXT =
		"Dialog_NewProjectDialog_NewProjectTab_ProjectFileName_Text";

	public static final String DIALOG_NEWPROJECTDIALOG_NEWPROJECTTAB_TITLE_TEXT =
		"Dialog_NewProjectDialog_NewProjectTab_Title_Text";

	public static final String DIALOG_NEWPROJECTDIALOG_OPENPROJECTTAB_OPENAPROJECTWHICHISNOTLISTEDHERE_TEXT =
		"Dialog_NewProjectDialog_OpenProjectTab_OpenAProjectWhichIsNotListedHere_Text";

	public static final String DIALOG_NEWPROJECTDIALOG_OPENPROJECTTAB_OPEN_BUTTONTEXT =
		"Dialog_NewProjectDialog_OpenProjectTab_Open_ButtonText";

	public static final String DIALOG_NEWPROJECTDIALOG_OPENPROJECTTAB_TITLE_TEXT =
		"Dialog_NewProjectDialog_OpenProjectTab_Title_Text";

	public static final String DIALOG_NEWPROJECTDIALOG_OK_BUTTONTEXT =
		"Dialog_NewProjectDialog_OK_ButtonText";

	public static final String DIALOG_NEWPROJECTDIALOG_CANCEL_BUTTONTEXT =
		"Dialog_NewProjectDialog_Cancel_ButtonText";

	public static final String DIALOG_GOTODIALOG_TITLE_TEXT =
		"Dialog_GoToDialog_Title_Text";

	public static final String DIALOG_GOTODIALOG_GOTOLINE_TEXT =
		"Dialog_GoToDialog_GoToLine_Text";

	public static final String DIALOG_GOTODIALOG_GO_BUTTONTEXT =
		"Dialog_GoToDialog_Go_ButtonText";

	public static final String DIALOG_MAKEHTMLDIALOG_TITLE_TEXT =
		"Dialog_MakeHTMLDialog_Title_Text";

	public static final String DIALOG_MAKEHTMLDIALOG_CLASS_TEXT =
		"Dialog_MakeHTMLDialog_Class_Text";

	public static final String DIALOG_MAKEHTMLDIALOG_ALT_TEXT =
		"Dialog_MakeHTMLDialog_Alt_Text";

	public static final String DIALOG_MAKEHTMLDIALOG_HEIGHT_TEXT =
		"Dialog_MakeHTMLDialog_Height_Text";

	public static final String DIALOG_MAKEHTMLDIALOG_WIDTH_TEXT =
		"Dialog_MakeHTMLDialog_Width_Text";

	public static final String DIALOG_MAKEHTMLDIALOG_PARAMETERS_TEXT =
		"Dialog_MakeHTMLDialog_Parameters_Text";

	public static final String DIALOG_MAKEHTMLDIALOG_VALUES_TEXT =
		"Dialog_MakeHTMLDialog_Values_Text";

	public static final String DIALOG_MAKEHTMLDIALOG_ADD_BUTTONTEXT =
		"Dialog_MakeHTMLDialog_Add_ButtonText";

	public static final String DIALOG_MAKEHTMLDIALOG_REMOVE_BUTTONTEXT =
		"Dialog_MakeHTMLDialog_Remove_ButtonText";

	public static final String DIALOG_MAKEHTMLDIALOG_MAKE_BUTTONTEXT =
		"Dialog_MakeHTMLDialog_Make_ButtonText";

	public static final String DIALOG_MAKEHTMLDIALOG_CANCEL_BUTTONTEXT =
		"Dialog_MakeHTMLDialog_Cancel_ButtonText";

	public static final String DIALOG_PREFERENCESDIALOG_TITLE_TEXT =
		"Dialog_PreferencesDialog_Title_Text";

	public static final String DIALOG_PREFERENCESDIALOG_GENERAL_TEXT =
		"Dialog_PreferencesDialog_General_Text";

	public static final String DIALOG_PREFERENCESDIALOG_COLORS_TEXT =
		"Dialog_PreferencesDialog_Colors_Text";

	public static final String DIALOG_PREFERENCESDIALOG_COMPILER_TEXT =
		"Dialog_PreferencesDialog_Compiler_Text";

	public static final String DIALOG_PREFERENCESDIALOG_USEPROJECTHIERARCHICALVIEW_TEXT =
		"Dialog_PreferencesDialog_UseProjectHierarchicalView_Text";

	public static final String DIALOG_PREFERENCESDIALOG_USESYNTAXCOLORING_TEXT =
		"Dialog_PreferencesDialog_UseSyntaxColoring_Text";

	public static final String DIALOG_PREFERENCESDIALOG_COLORFORJAVATMKEYWORDS_TEXT =
		"Dialog_PreferencesDialog_ColorForJavaTMKeywords_Text";

	public static final String DIALOG_PREFERENCESDIALOG_COLORFORCOMMENTS_TEXT =
		"Dialog_PreferencesDialog_ColorForComments_Text";

	public static final String DIALOG_PREFERENCESDIALOG_COLORFORSEMICOLONS_TEXT =
		"Dialog_PreferencesDialog_ColorForSemiColons_Text";

	public static final String DIALOG_PREFERENCESDIALOG_COMPILERCOMMANDSTRING_TEXT =
		"Dialog_PreferencesDialog_CompilerCommandString_Text";

	public static final String DIALOG_PREFERENCESDIALOG_FILENAMEOFACLASSFILE_TEXT =
		"Dialog_PreferencesDialog_FileNameOfAClassFile_Text";

	public static final String DIALOG_PREFERENCESDIALOG_CLASSPATH_TEXT =
		"Dialog_PreferencesDialog_Classpath_Text";

	public static final String DIALOG_PREFERENCESDIALOG_PARENTDIRECTORYOFACLASSFILE_TEXT =
		"Dialog_PreferencesDialog_ParentDirectoryOfAClassFile_Text";

	public static final String DIALOG_PREFERENCESDIALOG_DEFAULT_TEXT =
		"Dialog_PreferencesDialog_Default_Text";

	public static final String DIALOG_PREFERENCESDIALOG_DISPLAYCOMPLETEPATHINPROJECTFILETREE_TEXT =
		"Dialog_PreferencesDialog_DisplayCompletePathInProjectFileTree_Text";

	public static final String DIALOG_PREFERENCESDIALOG_DISPLAYCOMPLETEPATHINWINDOWTITLEBARS_TEXT =
		"Dialog_PreferencesDialog_DisplayCompletePathInWindowTitleBars_Text";

	public static final String DIALOG_PREFERENCESDIALOG_FILENAMES_TEXT =
		"Dialog_PreferencesDialog_FileNames_Text";

	public static final String DIALOG_PREFERENCESDIALOG_OK_BUTTONTEXT =
		"Dialog_PreferencesDialog_OK_ButtonText";

	public static final String DIALOG_PREFERENCESDIALOG_CANCEL_BUTTONTEXT =
		"Dialog_PreferencesDialog_Cancel_ButtonText";

	public static final String DIALOG_ADDDIALOG_ADDCLASS_TEXT =
		"Dialog_AddDialog_AddClass_Text";

	public static final String DIALOG_ADDDIALOG_ADDINTERFACE_TEXT =
		"Dialog_AddDialog_AddInterface_Text";

	public static final String DIALOG_ADDDIALOG_ADDMETHOD_TEXT =
		"Dialog_AddDialog_AddMethod_Text";

	public static final String DIALOG_ADDDIALOG_ADD_BUTTONTEXT =
		"Dialog_AddDialog_Add_ButtonText";

	public static final String DIALOG_ADDDIALOG_CANCEL_BUTTONTEXT =
		"Dialog_AddDialog_Cancel_ButtonText";

	public static final String DIALOG_REMOVEFILEDIALOG_TITLE_TEXT =
		"Dialog_RemoveFileDialog_Title_Text";

	public static final String DIALOG_REMOVEFILEDIALOG_REMOVEFILE_TEXT =
		"Dialog_RemoveFileDialog_RemoveFile_Text";

	public static final String DIALOG_REMOVEFILEDIALOG_REMOVE_BUTTONTEXT =
		"Dialog_RemoveFileDialog_Remove_ButtonText";

	public static final String DIALOG_REMOVEFILEDIALOG_CANCEL_BUTTONTEXT =
		"Dialog_RemoveFileDialog_Cancel_ButtonText";

	public static final String DIALOG_SEARCHREPLACEDIALOG_TITLE_TEXT =
		"Dialog_SearchReplaceDialog_Title_Text";

	public static final String DIALOG_SEARCHREPLACEDIALOG_SEARCHFOR_TEXT =
		"Dialog_SearchReplaceDialog_SearchFor_Text";

	public static final String DIALOG_SEARCHREPLACEDIALOG_REPLACEWITH_TEXT =
		"Dialog_SearchReplaceDialog_ReplaceWith_Text";

	public static final String DIALOG_SEARCHREPLACEDIALOG_CASESENSITIVE_TEXT =
		"Dialog_SearchReplaceDialog_CaseSensitive_Text";

	public static final String DIALOG_SEARCHREPLACEDIALOG_BEGINFROMTOP_TEXT =
		"Dialog_SearchReplaceDialog_BeginFromTop_Text";

	public static final String DIALOG_SEARCHREPLACEDIALOG_SEARCH_BUTTONTEXT =
		"Dialog_SearchReplaceDialog_Search_ButtonText";

	public static final String DIALOG_SEARCHREPLACEDIALOG_REPLACE_BUTTONTEXT =
		"Dialog_SearchReplaceDialog_Replace_ButtonText";

	public static final String DIALOG_ABOUTDIALOG_TITLE_TEXT =
		"Dialog_AboutDialog_Title_Text";

	public static final String DIALOG_ABOUTDIALOG_LANGUAGE_TEXT =
		"Dialog_AboutDialog_Language_Text";

	public static final String DIALOG_ABOUTDIALOG_LANGUAGEFILEAUTHOR_TEXT =
		"Dialog_AboutDialog_LanguageFileAuthor_Text";

	public static final String DIALOG_ABOUTDIALOG_JAVAINFORMATION1_TEXT =
		"Dialog_AboutDialog_JavaInformation1_Text";

	public static final String DIALOG_ABOUTDIALOG_JAVAINFORMATION2_TEXT =
		"Dialog_AboutDialog_JavaInformation2_Text";

	public static final String DIALOG_ABOUTDIALOG_OK_BUTTONTEXT =
		"Dialog_AboutDialog_OK_ButtonText";

	public static final String DIALOG_ABOUTDIALOG_CREDITS_BUTTONTEXT =
		"Dialog_AboutDialog_Credits_ButtonText";

	public static final String DIALOG_HELPDIALOG_JASUPREMOHELP_TITLE_TEXT =
		"Dialog_HelpDialog_JasupremoHelp_Title_Text";

	public static final String MESSAGE_TITLEFORPROJECT_ENTERTITLEFORPROJECT_TEXT =
		"Message_TitleForProject_EnterTitleForProject_Text";

	public static final String MESSAGE_TITLEFORPROJECT_CREATENEWPROJECT_TEXT =
		"Message_TitleForProject_CreateNewProject_Text";

	public static final String MESSAGE_QUIT_EXITJASUPREMO_TEXT =
		"Message_Quit_ExitJasupremo_Text";

	public static final String MESSAGE_QUIT_DOYOUREALLYWANTTOQUIT_TEXT =
		"Message_Quit_DoYouReallyWantToQuit_Text";

	public static final String MESSAGE_SAVEPROJECT_DOYOUWANTTOSAVEYOURPROJECT_TEXT =
		"Message_SaveProject_DoYouWantToSaveYourProject_Text";

	public static final String MESSAGE_SAVEPROJECT_CLOSINGPROJECT_TEXT =
		"Message_SaveProject_ClosingProject_Text";

	public static final String MESSAGE_NEWEMPTYFILE_ENTERATITLEFORANEWEMPTYFILE_TEXT =
		"Message_NewEmptyFile_EnterATitleForANewEmptyFile_Text";

	/**
	 * The key text here omits a word that appears in the field name; language files must use the
	 * key exactly as written in this string, not a form derived from the field name.
	 */
	public static final String MESSAGE_NEWEMPTYFILE_CREATEANEWEMPTYFILE_TEXT =
		"Message_NewEmptyFile_CreateAnEmptyFile_Text";

	public static final String MESSAGE_ADDFILE_ADDFILETOPROJECT_TEXT =
		"Message_AddFile_AddFileToProject_Text";

	public static final String MESSAGE_ADDFILE_FILECANNOTBEFOUND_TEXT =
		"Message_AddFile_FileCannotBeFound_Text";

	public static final String MESSAGE_ADDFILE_CANNOTADDFILE_TEXT =
		"Message_AddFile_CannotAddFile_Text";

	public static final String MESSAGE_ADDFILE_FILEISNOTAJAVASOURCEFILE_TEXT =
		"Message_AddFile_FileIsNotAJavaSourceFile_Text";

	public static final String MESSAGE_ADDFILE_FILEISALREADYPRESENT_TEXT =
		"Message_AddFile_FileIsAlreadyPresent_Text";

	public static final String MESSAGE_COMPILEPROJECT_DOYOUWANTTOSAVEITNOW_TEXT =
		"Message_CompileProject_DoYouWantToSaveItNow_Text";

	public static final String MESSAGE_COMPILEPROJECT_PROJECTMUSTBESAVEDFIRST_TEXT =
		"Message_CompileProject_ProjectMustBeSavedFirst_Text";

	public static final String MESSAGE_COMPILEPROJECT_NOAPPROPRIATEMETHODFOUND_TEXT =
		"Message_CompileProject_NoAppropriateMethodFound_Text";

	public static final String MESSAGE_COMPILEPROJECT_CANNOTCOMPILEPROJECT_TEXT =
		"Message_CompileProject_CannotCompileProject_Text";

	public static final String MESSAGE_COMPILEPROJECT_CANNOTRUNPROJECT_TEXT =
		"Message_CompileProject_CannotRunProject_Text";

	public static final String MESSAGE_SEARCHING_ASEARCHSTRINGMUSTBEENTERED_TEXT =
		"Message_Searching_ASearchStringMustBeEntered_Text";

	public static final String MESSAGE_SEARCHING_NOSEARCHSTRING_TEXT =
		"Message_Searching_NoSearchString_Text";

	public static final String MESSAGE_SEARCHING_NOMATCHINGENTRYFOUND_TEXT =
		"Message_Searching_NoMatchingEntryFound_Text";

	public static final String MESSAGE_SEARCHING_NOSEARCHSTRINGORNOREPLACESTRING_TEXT =
		"Message_Searching_NoSearchStringOrNoReplaceString_Text";

	public static final String MESSAGE_SEARCHING_ASEARCHANDAREPLACESTRINGSTRINGMUSTBEENTERED_TEXT =
		"Message_Searching_ASearchAndAReplaceStringStringMustBeEntered_Text";

	public static final String MESSAGE_SEARCHING_REPLACESELECTEDTEXTWITH_TEXT =
		"Message_Searching_ReplaceSelectedTextWith_Text";

	public static final String MESSAGE_SEARCHING_NOMOREMATCHINGENTRYFOUND_TEXT =
		"Message_Searching_NoMoreMatchingEntryFound_Text";

	public static final String MESSAGE_ADD_YOURCLASSMUSTENDWITH_TEXT =
		"Message_Add_YourClassMustEndWith_Text";

	public static final String MESSAGE_ADD_ERROR_TEXT =
		"Message_Add_Error_Text";

	public static final String MESSAGE_MAKEHTMLFILE_APARAMETERNAMEANDITSVALUEMUSTBESPECIFIED_TEXT =
		"Message_MakeHTMLFile_AParameterNameAndItsValueMustBeSpecified_Text";

	public static final String MESSAGE_MAKEHTMLFILE_PARAMETERNAMEORVALUEMISSING_TEXT =
		"Message_MakeHTMLFile_ParameterNameOrValueMissing_Text";

	public static final String MESSAGE_REMOVEFILE_FILECANNOTBEREMOVED_TEXT =
		"Message_RemoveFile_FileCannotBeRemoved_Text";

	public static final String MESSAGE_REMOVEFILE_CANNOTREMOVE_TEXT =
		"Message_RemoveFile_CannotRemove_Text";

	public static final String STRING_NOERRORSFOUND_TEXT =
		"String_NoErrorsFound_Text";

	public static final String STRING_THISPROJECTWILLBECLOSED_TEXT =
		"String_ThisProjectWillBeClosed_Text";

	public static final String MESSAGE_PROJECT_ENTERANEWTITLEFORYOURPROJECT_TEXT =
		"Message_Project_EnterANewTitleForYourProject_Text";



	// The URL of the default language file

	protected URL defaultLanguageFileURL;

	// The path of the language.jlf file which is located in the
	// specified application directory.

	protected String externalLanguageFileString;

	// This is the used file separator, eg, "/" for Unix

	public final String fileSeparator;

	// This is the file name of the language file. It is the same for
	// both the external language file and the default one

	public final String languageFileName = "language.jlf";

	// This variable represents the ResourceBundle object to this language file

	protected PropertyResourceBundle resourceBundle;

	// Saves the Jasupremo object
	public Jasupremo aJasupremo;

	/**
	 * The steps run in a fixed order: fileSeparator is set before formDirectory reads it, the path
	 * is built before the existence test, and the bundle is loaded before checkFileVersion reads
	 * from it. If loading fails, finish exits the JVM, so the constructor never returns with
	 * resourceBundle left null.
	 */
	public LanguageManager
	(Jasupremo theJasupremo, URL aDefaultLanguageFileURL, String anApplicationDirectoryName)
	{
		aJasupremo = theJasupremo;

		// formDirectory reads this field, so it must be assigned before the path is built below;
		// on Unix it is "/" and on Windows "\".
		fileSeparator = System.getProperty("file.separator");

		// Save the default language file and the external language file
		// in this instance

		defaultLanguageFileURL = aDefaultLanguageFileURL;

		// The directory is given a trailing separator first, so that concatenating the file name
		// yields a valid path.
		// A null directory is refused below, so "" stands in for it here.
		externalLanguageFileString = formDirectory(anApplicationDirectoryName == null ? "" : anApplicationDirectoryName);
		// Worked example on Unix: the directory "/home/u/app" becomes "/home/u/app/" and then
		// "/home/u/app/language.jlf"; a directory already ending in "/" gets no second separator.
		// With a null directory the path becomes "/language.jlf", but that case is refused before
		// any file is opened.
		externalLanguageFileString = externalLanguageFileString.concat(languageFileName);

		// The File object is created in every case, but exists() is only asked once both
		// constructor inputs have passed the null check below.
		File externalLanguageFile = new File(externalLanguageFileString);

		// If all is well, read the external language file

		if ((aDefaultLanguageFileURL != null) && (anApplicationDirectoryName != null))
		{
			// One try block covers opening, parsing and closing, so any failure at any of these
			// steps, such as an unreadable file, a URL that cannot be opened or a malformed entry,
			// ends in finish and the program exits.
			try
			{
				// If the language file does exist, try to read it
				// Otherwise, read the default language file

				InputStream languageStream;
				// The external file replaces the default one completely rather than being merged
				// with it: a key missing from the external file is not taken from the default
				// file, and lookups of that key return an empty string.
				if (externalLanguageFile.exists())
					languageStream = new FileInputStream(externalLanguageFile);
				else
					languageStream = aDefaultLanguageFileURL.openStream();
				// The PropertyResourceBundle constructor reads all entries from the stream before
				// it returns, which is why the stream can be closed right afterwards while the
				// bundle stays usable.
				resourceBundle = new PropertyResourceBundle(languageStream);
				// This close is only reached when parsing succeeded; on an exception control jumps
				// straight to the catch block.
				languageStream.close();
			}
			catch (Exception theException)
			{
				// The exception's text is put into the dialog message so the user sees the cause;
				// finish does not return, because it calls System.exit.
				finish
				(
					"An exception occurred while reading the language file:\n"
					+ theException + "\nJasupremo cannot start."
				);
			}
		}
		else
		{
			// No default language file has been specified

			finish("No Default Language File has been found. Jasupremo\ncannot start.");
		}

		// Does the language file have the correct version number?

		if (!checkFileVersion())
		{
			// A version mismatch does not stop the program: it shows this warning and goes on with
			// the loaded bundle, and any key the older or newer file lacks will show as an empty
			// string wherever it is used.
			JOptionPane.showMessageDialog
			(
				null,
				"The language file which is currently used has not been written for\n" +
				"this version of Jasupremo. You may encounter some display problems.",
				"Language File Error",
				JOptionPane.ERROR_MESSAGE
			);
		}
	}

	// This method loads the string "JasupremoVersion" from the language file.
	// If the version number does match with the extended Jasupremo version number,
	// return true. Otherwise, return false.

	protected boolean checkFileVersion()
	{
		// A file without this key yields an empty string here rather than an exception, because
		// getResourceString catches the missing-resource case.
		String jasupremoVersionFromLanguageFile = getResourceString("JasupremoVersion");

		// The empty-string test makes a file without the key count as a mismatch even if the
		// extended version were itself empty. The comparison is exact and case-sensitive, so any
		// extra space or differing character in the file's value also counts as a mismatch.
		if
		(
			(!jasupremoVersionFromLanguageFile.equals(""))
			&& (jasupremoVersionFromLanguageFile.equals(Jasupremo.getExtendedVersion()))
		)
		{
			// Version numbers are the same; all is well

			return true;
		}
		else
			return false;
	}

	// This method finishes Jasupremo because no language file can be read.
	// The possible message String can show a different message to the user;
	// if it is not null, show that instead of the usual message

	protected void finish(String aMessage)
	{
		// If the specified String is null, show the usual message;
		// otherwise, show the message in the String

		if (aMessage == null)
		{
			// Reached only when a caller passes null; the constructor passes a message at both of
			// its calls, so in the shown code the other branch is the one taken.
			JOptionPane.showMessageDialog
			(
				null,
				"Jasupremo cannot start because no language file\n" +
				"has been found.",
				"Language File Error",
				JOptionPane.ERROR_MESSAGE
			);
		}
		else
		{
			// The caller's text is shown unchanged, with the same title and error icon as the null
			// case.
			JOptionPane.showMessageDialog
			(
				null,
				aMessage,
				"Language File Error",
				JOptionPane.ERROR_MESSAGE
			);
		}

		// Ends the whole JVM right after the modal dialog is dismissed, so no code after a call to
		// finish runs; the constructor relies on this to never continue without a bundle.
		System.exit(0);
	}

	// This method forms the directory-String, with the correct file separator
	// at the end

	protected String formDirectory(String aDirectoryString)
	{
		// Worked example with "/" as separator: "/opt/app/" is returned unchanged and "/opt/app"
		// becomes "/opt/app/"; an empty string becomes just the separator. A null argument would
		// throw NullPointerException here, which is why the constructor turns null into "" before
		// calling.
		if (aDirectoryString.endsWith(fileSeparator))
			return aDirectoryString;
		else
			return aDirectoryString.concat(fileSeparator);
	}

	// Returns the E-Mail address of the language file author

	public String getAuthorEMailAddress()
	{
		// This getter and the three below read descriptive metadata keys rather than interface
		// text; each returns an empty string when its key is absent, so callers must accept an
		// empty value instead of expecting an error.
		return getResourceString("AuthorEMailAddress");
	}

	// Returns the name of the language file author

	public String getAuthorName()
	{
		// Same lookup path as the other metadata getters, with an empty result when the file has
		// no author name.
		return getResourceString("AuthorName");
	}

	// Returns the version number of this language file

	public String getLanguageFileVersion()
	{
		// Separate from the "JasupremoVersion" key used by checkFileVersion; this value is only
		// returned and is not compared with anything in the shown code.
		return getResourceString("LanguageFileVersion");
	}

	// Returns the name of the language which was used for translation

	public String getLanguageName()
	{
		// Returns the file's own description of its language, or an empty string when the key is
		// missing.
		return getResourceString("LanguageName");
	}

	// This method returns a String resource out of the resourceBundle variable.
	// If this resource cannot be found, return an empty String.

	protected String getResourceString(String aResourceNameString)
	{
		String returnString;

		// Try to find the specified resource. If it cannot be found,
		// return an empty String

		try
		{
			// PropertyResourceBundle.getString throws MissingResourceException when the key is
			// absent; a null key instead throws NullPointerException, which this block does not
			// catch.
			returnString = resourceBundle.getString(aResourceNameString);
		}
		catch(MissingResourceException theException)
		{
			// Turning a missing key into "" lets every caller use the result directly, for example
			// as a label or in MessageFormat, without null checks; the cost is that a missing
			// translation shows as blank text rather than failing.
			returnString = "";
		}

		return returnString;
	}

	// This method returns a certain String resource from the language file.
	// This method is used if aResourceNameString must not be replaced with
	// certain Objects.

	public String getStringLanguageItem(String aResourceNameString)
	{
		// The text is returned exactly as stored, so braces and single quotes in it are not
		// treated as placeholders or quoting; only the two-argument overload interprets them.
		return getResourceString(aResourceNameString);
	}

	// This method returns a certain String resource from the language file.
	// This method is used if aResourceNameString must be replaced with
	// certain Objects.

	public String getStringLanguageItem(String aResourceNameString, String[] someReplacementStrings)
	{
		// The String variable that will be returned

		String returnString = getResourceString(aResourceNameString);

		// Use this class for replacing the variables of the String
		// with the specified objects

		MessageFormat theMessageFormat = new MessageFormat(returnString);
		theMessageFormat.applyPattern(returnString);
		// Each "{n}" in the stored text is replaced by element n of the array. For example,
		// "Cannot add {0}" with {"A.java"} gives "Cannot add A.java". A placeholder with no
		// matching element stays in the output as written, for example "{1}". Single quotes act as
		// MessageFormat quoting, so a literal apostrophe in the language file must be written as
		// two quotes, and unbalanced braces make the MessageFormat constructor throw
		// IllegalArgumentException. A missing key gives an empty pattern and an empty result.
		returnString = theMessageFormat.format(someReplacementStrings);

		return returnString;
	}

	// This method shows a dialog box with a specified error message

	protected void showExceptionDialog(String aMessage)
	{
		// Uses the same dialog title and error icon as finish, but returns normally afterwards
		// instead of exiting, so it suits errors the program can continue past.
		JOptionPane.showMessageDialog
		(
			null,
			aMessage,
			"Language File Error",
			JOptionPane.ERROR_MESSAGE
		);
	}
}
