/*
 * Backs up the group tree and the app-to-group assignments to backup.xml in the backup directory,
 * or restores them from it, on a background thread. onPreExecute shows a progress dialog, and
 * doInBackground runs writeBackup or readBackup and wraps any exception in a TaskResult.
 * onPostExecute then dismisses the dialog and reports to the optional BackupCallback, which must
 * be set before the task completes. The file has one root element holding a single groups element
 * of group entries (id, parent_id, label, Base64 icon) and a single applications element of
 * application entries.
 */
package com.rensanix.am.core;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

import com.rensanix.am.db.AppRepository;
import com.rensanix.am.db.GroupImporter;
import com.rensanix.am.exception.BackupFormatException;
import com.rensanix.am.model.Category;
import com.rensanix.am.model.GroupedAppInfo;
import com.rensanix.utils.TaskResult;
import com.rensanix.utils.UiUtils;

public class BackupRestoreTask extends AsyncTask<Void, Void, TaskResult> {

    private static final String TAG = BackupRestoreTask.class.getSimpleName();

    private FragmentActivity activity;
    /**
     * True writes a backup and false restores one; it also picks the progress message.
     */
    private boolean backup;
    /**
     * Created in onPreExecute on the UI thread, then dismissed in onPostExecute, which AsyncTask
     * always runs after it.
     */
    private ProgressDialogFragment progressDialog;
    /**
     * May stay null, in which case finishing only dismisses the dialog.
     */
    private BackupCallback callback;

    public BackupRestoreTask(FragmentActivity activity, boolean backup) {
        this.activity = activity;
        this.backup = backup;
    }

    public void setCallback(BackupCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialogFragment.createWithMessage(
                backup ? StringIds.backuping : StringIds.restoring);
        UiUtils.showDialog(activity, progressDialog, ProgressDialogFragment.TAG);
    }

    @Override
    protected TaskResult doInBackground(Void... params) {
        try {
            if (backup) {
                writeBackup();
            } else {
                readBackup();
            }
            // The cast selects the value overload rather than the Exception one, so this result
            // carries no error.
            return new TaskResult((Void) null);
        } catch (Exception e) {
            return new TaskResult(e);
        }
    }

    @Override
    protected void onPostExecute(TaskResult result) {
        // The state-loss variant avoids an IllegalStateException when the activity saved its state
        // while the task was running.
        progressDialog.dismissAllowingStateLoss();
        Exception ex = result.getError();
        if (callback != null) {
            if (ex != null) {
                callback.onError(ex);
            } else {
                callback.onSuccess();
            }
        }
    }

    /**
     * Wraps text in its own element. For example, tag id with text 5 gives an id element
     * containing the text 5.
     */
    private Element createTextElement(Document document, String tagName, String text) {
        Element ele = document.createElement(tagName);
        ele.appendChild(document.createTextNode(text));
        return ele;
    }

    /**
     * Writes the four fields readBackup expects. A top group's parent_id is stored as -1, which
     * readBackup uses to tell top groups from sub groups.
     */
    private Element createGroupElement(Document document, Category group) {
        Element ele = document.createElement("group");
        ele.appendChild(createTextElement(document, "id", String.valueOf(group.getId())));
        ele.appendChild(createTextElement(document, "parent_id", String.valueOf(group.getParentId())));
        ele.appendChild(createTextElement(document, "label", group.getLabel()));
        ele.appendChild(createTextElement(document, "icon", Base64.encodeToString(group.getIconBytes(), Base64.DEFAULT)));
        return ele;
    }

    private void writeBackup() throws Exception {
        OutputStreamWriter osw = null;
        try {
            AppRepository repo = new AppRepository(activity);
            ArrayList<Category> groups = repo.getGroups(true, null);
            ArrayList<GroupedAppInfo> apps = repo.getAppsWithGroups(false);

            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element rootEle = document.createElement("root");
            document.appendChild(rootEle);

            // Create groups element.
            Element groupsEle = document.createElement("groups");
            rootEle.appendChild(groupsEle);
            // Only two levels are written: each group returned by getGroups followed by its direct
            // children, all as siblings under groups.
            for (Category group : groups) {
                // Group
                groupsEle.appendChild(createGroupElement(document, group));
                // Sub groups.
                ArrayList<Category> subGroups = group.getChildren();
                if (subGroups != null) {
                    for (Category sub : subGroups) {
                        groupsEle.appendChild(createGroupElement(document, sub));
                    }
                }
            }

            // Create applications element.
            Element appsEle = document.createElement("applications");
            rootEle.appendChild(appsEle);
            for (GroupedAppInfo app : apps) {
                Element ele = document.createElement("application");
                ele.appendChild(createTextElement(document, "package_name", app.getPackageName()));
                ele.appendChild(createTextElement(document, "main_activity", app.getActivityName()));
                ele.appendChild(createTextElement(document, "label", app.getLabel()));
                ele.appendChild(createTextElement(document, "is_starred", String.valueOf(app.isStarred())));
                String groupIds = app.getGroupIds();
                if (groupIds == null) {
                    // Null becomes an empty string so every application still has exactly one
                    // group_ids element, as getChildText requires. The empty element reads back as
                    // null.
                    groupIds = "";
                }
                ele.appendChild(createTextElement(document, "group_ids", groupIds));
                appsEle.appendChild(ele);
            }

            // Serializes the DOM as UTF-8 with indentation; the extra property key sets a
            // four-space indent width on transformers that support it.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            DOMSource source = new DOMSource(document);
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

            // If the directory cannot be made, opening the stream below throws and the task
            // reports an error.
            File backupDir = AppConstants.getBackupDir();
            if (!backupDir.exists()) {
                backupDir.mkdirs();
            }
            File backupFile = new File(backupDir, "backup.xml");
            // Passing false truncates any earlier backup. The writer's UTF-8 charset matches the
            // declared output encoding.
            osw = new OutputStreamWriter(new FileOutputStream(backupFile, false), "UTF-8");
            transformer.transform(source, new StreamResult(osw));
        } finally {
            if (osw != null) {
                osw.close();
            }
        }
    }

    /**
     * Returns the text of the single descendant named tagName. For example, a label element
     * holding Tools gives "Tools" and an empty label gives null. A missing or repeated tag, or
     * content other than one text node, throws BackupFormatException.
     */
    private String getChildText(Element element, String tagName) throws BackupFormatException {
        String text = null;
        NodeList childNodes;
        NodeList nodes = element.getElementsByTagName(tagName);
        // getElementsByTagName searches all descendants, not only direct children, so nested tags
        // of the same name also count.
        if (nodes.getLength() != 1 || !(nodes.item(0) instanceof Element)) {
            throw new BackupFormatException();
        }
        element = (Element) nodes.item(0);
        childNodes = element.getChildNodes();
        if (childNodes.getLength() == 0) {
            return text;
        }
        if (childNodes.getLength() != 1 || !(childNodes.item(0) instanceof Text)) {
            throw new BackupFormatException();
        }
        Text textNode = (Text) childNodes.item(0);
        text = textNode.getTextContent();
        return text;
    }

    /**
     * Parses the whole file and checks every cross-reference before calling the importer. A
     * malformed file therefore throws before any database change, and doInBackground turns that
     * into an error result.
     */
    private void readBackup() throws Exception {
        File backupDir = AppConstants.getBackupDir();
        File backupFile = new File(backupDir, "backup.xml");
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Do not expand entity references from the backup file.
        factory.setExpandEntityReferences(false);
        Document doc = factory.newDocumentBuilder().parse(backupFile);
        ArrayList<Category> topGroups = new ArrayList<>();
        ArrayList<Category> subGroups = new ArrayList<>();
        android.support.v4.util.LongSparseArray<Category> groupMap = new android.support.v4.util.LongSparseArray<>();

        // Parse group elements.
        NodeList groupRootList = doc.getElementsByTagName("groups");
        // Exactly one groups element is required; zero or several abort the restore.
        if (groupRootList.getLength() != 1) {
            throw new Exception("Invalid backup file.");
        }
        NodeList groupNodes = ((Element) groupRootList.item(0)).getElementsByTagName("group");
        for (int i = 0; i < groupNodes.getLength(); ++i) {
            Category group = new Category();
            Element groupEle = (Element) groupNodes.item(i);
            // An empty or non-numeric id makes parseLong throw NumberFormatException, which aborts
            // the restore.
            group.setId(Long.parseLong(getChildText(groupEle, "id")));
            group.setParentId(Long.parseLong(getChildText(groupEle, "parent_id")));
            group.setLabel(getChildText(groupEle, "label"));
            // Group icon.
            group.setIcon(Base64.decode(getChildText(groupEle, "icon"), Base64.DEFAULT));
            // Distinguish between top groups and sub groups.
            if (group.getParentId() == -1L) {
                // A parent_id of -1 is exactly what writeBackup stores for top groups.
                topGroups.add(group);
            } else {
                subGroups.add(group);
            }
            groupMap.put(group.getId(), group);
        }
        // Put sub groups into top groups.
        for (Category sub : subGroups) {
            // Runs only after every group is in groupMap, so a sub group may appear in the file
            // before its parent.
            Category parentGroup = groupMap.get(sub.getParentId());
            if (parentGroup == null) {
                throw new Exception("Invalid parent group id.");
            }
            // Children lists are created lazily, so a group with no sub groups keeps a null list.
            if (parentGroup.getChildren() == null) {
                parentGroup.setChildren(new ArrayList<Category>());
            }
            parentGroup.getChildren().add(sub);
        }

        // Parse application elements.
        ArrayList<GroupedAppInfo> appInfoArray = new ArrayList<>();
        NodeList appRootList = doc.getElementsByTagName("applications");
        // As with groups, exactly one applications element is required.
        if (appRootList.getLength() != 1) {
            throw new Exception("Invalid backup file.");
        }
        NodeList appNodes = ((Element) appRootList.item(0)).getElementsByTagName("application");
        for (int i = 0; i < appNodes.getLength(); ++i) {
            GroupedAppInfo appInfo = new GroupedAppInfo();
            Element appEle = (Element) appNodes.item(i);
            appInfo.setPackageName(getChildText(appEle, "package_name"));
            appInfo.setActivityName(getChildText(appEle, "main_activity"));
            // parseBoolean gives true only for "true", ignoring case; null or any other text gives
            // false.
            appInfo.setStarred(Boolean.parseBoolean(getChildText(appEle, "is_starred")));
            // May be null when the element was written empty for an app without groups.
            appInfo.setGroupIds(getChildText(appEle, "group_ids"));
            appInfoArray.add(appInfo);
        }

        // Verify applications data.
        for (GroupedAppInfo appInfo : appInfoArray) {
            // For example, "2,5" requires groups 2 and 5 in groupMap. "2,,5" splits into an empty
            // item, and parseLong rejects it.
            if (!TextUtils.isEmpty(appInfo.getGroupIds())) {
                String[] groupIds = appInfo.getGroupIds().split(",");
                for (String groupId : groupIds) {
                    long id = Long.parseLong(groupId);
                    Category group = groupMap.get(id);
                    if (group == null) {
                        throw new Exception("Invalid group id.");
                    }
                }
            }
        }

        // Import groups and applications into db.
        GroupImporter importer = new GroupImporter(activity);
        // Only top groups are passed; sub groups reach the importer through their parents'
        // children lists.
        importer.replaceGroupsAndApps(topGroups, appInfoArray);
    }
}
